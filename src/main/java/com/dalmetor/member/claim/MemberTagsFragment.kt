/*
 * Shows one kind of tag as a list, chosen by an Int in the fragment arguments, and lets the user
 * open, add or delete tags. onCreate reads the type, and onViewCreated binds the views, builds
 * LocalStorage and TagsPresenter, then calls loadTags. The presenter answers through the TagsView
 * methods, mainly showTagList, which fills or updates the adapter and switches between the list
 * and empty layouts. A confirmed delete goes to the presenter, and onRequestDone then reloads. An
 * OK result from the add screen also reloads. brandId, staffId and appkey are read from
 * LocalStorage on each request.
 */
package com.dalmetor.member.claim

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmetor.R
import com.dalmetor.comm.JSInterface.LocalStorage
import com.dalmetor.comm.base.BaseFragment
import com.dalmetor.comm.entity.CustomDto
import com.dalmetor.adapter2.TagsAdapter
import com.dalmetor.recycler.util.DividerItemDecoration
import com.dalmetor.tags.presenter.TagsPresenter
import com.dalmetor.tags.presenter.TagsView
import com.dalmetor.lib.entity.PaginationResult
import com.dalmetor.member.activity.TagsNewActivity
import com.dalmetor.member.entity.tags.TagsDto
import com.dalmetor.member.entity.tags.TagsItemBean

class MemberTagsFragment : BaseFragment(), TagsAdapter.OnTagsActionListener, TagsView {

    private var addTagsLayout: LinearLayout? = null
    private var tagsRecycler: RecyclerView? = null
    private var noMemberLayout: LinearLayout? = null
    private var tagsEmptyText: TextView? = null
    private var tagsAdapter: TagsAdapter? = null
    private var jsInterface: LocalStorage? = null
    private var presenter: TagsPresenter? = null
    /**
     * Local tag type, 0 by default. Requests and extras send this value plus one, so 0 becomes 1
     * and 1 becomes 2.
     */
    private var tagType: Int? = 0
    /**
     * Backs the delete-by-position path, and is replaced by each non-empty list given to
     * showTagList.
     */
    private var tagsList: MutableList<TagsItemBean>? = ArrayList()

    companion object {

        // Request code for the add screen, checked in onActivityResult so that only that screen's
        // OK result triggers a reload.
        private val requestCode = 17
        private val tagTypeArgKey = "INDEX"

        // Stores tagType under the key that onCreate reads back.
        fun newInstance(tagType: Int): MemberTagsFragment {
            val fragment = MemberTagsFragment()
            val args = Bundle()
            args.putInt(getArgKey(), tagType)
            fragment.arguments = args
            return fragment
        }

        fun getRequestCode(): Int {
            return requestCode
        }

        fun getArgKey(): String {
            return tagTypeArgKey
        }
    }


    /**
     * One shared listener for the cancel button, which only closes the dialog.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, which: Int) {
            di.dismiss()
        }
    }

    /**
     * Sent on every list delivery, including an empty one, so receivers of the updateTagsPrivate
     * action are notified each time the list loads.
     */
    private fun sendTagsUpdatedBroadcast() {
        val broadcastIntent = Intent()
        broadcastIntent.putExtra("customtagismodify", "customtagismodify")
        broadcastIntent.action = "updateTagsPrivate"
        context?.sendBroadcast(broadcastIntent)
    }

    private fun showDeleteConfirm(position: Int) {
        AlertDialog.Builder(context)
                .setTitle("\u63d0\u793a")
                .setMessage("\u786e\u5b9a\u5220\u9664\u8be5\u6807\u7b7e\u5417\uff1f")
                .setPositiveButton("\u786e\u5b9a") { di, which ->
                    di.dismiss()
                    // The bean is read before removeAt, since after removal the position would
                    // point at the next tag or past the end.
                    val bean = tagsList?.get(position)!!
                    deleteTag(bean)
                    // The local list is shortened right away, before the server replies. When it
                    // reaches zero entries, the empty layout replaces the recycler.
                    tagsList?.removeAt(position)
                    if (tagsList?.size == 0) {
                        tagsRecycler?.visibility = View.GONE
                        noMemberLayout?.visibility = View.VISIBLE
                    }
                }
                .setNegativeButton("\u53d6\u6d88", MemberTagsFragment.DismissClickListener)
                .show()
    }

    /**
     * Skips the request when the tag has no id. staffId and appkey come from LocalStorage, and a
     * missing value makes the !! assertion throw.
     */
    private fun deleteTag(tagsItemBean: TagsItemBean?) {
        if (tagsItemBean?.tagId != null) {
            presenter?.deleteTag(
                    context!!,
                    jsInterface?.getItem("staffId")!!,
                    jsInterface?.getItem("appkey")!!,
                    tagsItemBean?.tagId!!)
        }
    }

    private fun loadTags() {
        // Requests with tagType + 1, so local type 1 sends 2. A null context or a missing
        // LocalStorage value throws through the !! assertions.
        presenter?.loadCustomPage(
                context!!,
                jsInterface?.getItem("brandId")!!,
                jsInterface?.getItem("staffId")!!,
                jsInterface?.getItem("appkey")!!,
                tagType!! + 1)
    }

    override fun onTagsItemClick(tagsItemBean: TagsItemBean) {
        val intent = Intent(context, TagsNewActivity::class.java)
        intent.putExtra("tagId", tagsItemBean.tagId)
        // Passes the same +1 type as loadTags, together with the tag's id and its descs as the
        // title.
        intent.putExtra("tagType", tagType!! + 1)
        intent.putExtra("title", tagsItemBean.descs)
        startActivity(intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addTagsLayout = view.findViewById(R.id.mTags_new) as LinearLayout
        tagsRecycler = view.findViewById(R.id.rv_tags) as RecyclerView
        noMemberLayout = view.findViewById(R.id.noMemberLayout) as LinearLayout
        tagsEmptyText = view.findViewById(R.id.tv_tags) as TextView
        // Only type 1 shows the add button. Other types can only be viewed or, unless the type is
        // 0, deleted.
        if (tagType == 1) {
            addTagsLayout?.visibility = View.VISIBLE
        } else {
            addTagsLayout?.visibility = View.GONE
        }
        addTagsLayout?.setOnClickListener(object : View.OnClickListener  {
            override fun onClick(view: View?) {
                val intent = Intent(context, TagsNewActivity::class.java)
                // Started for a result so that onActivityResult can reload when the add screen
                // returns OK with this request code.
                startActivityForResult(intent, getRequestCode())
            }
        })
        tagsRecycler?.layoutManager = LinearLayoutManager(tagsRecycler!!.context)
        tagsRecycler?.addItemDecoration(DividerItemDecoration(tagsRecycler!!.context, LinearLayoutManager.VERTICAL))
        // LocalStorage and the presenter are created here, before loadTags, because loadTags reads
        // both.
        jsInterface = LocalStorage(context)
        presenter = TagsPresenter(context!!, this)
        loadTags()
    }

    override fun showTagList(bean: List<TagsItemBean>) {
        sendTagsUpdatedBroadcast()
        try {
            // A non-empty list becomes the backing list and is shown. The adapter is built once,
            // and later lists go through setData with the current tagType.
            if (bean.size != 0) {
                // The cast keeps the presenter's list object itself, so later removeAt calls in
                // showDeleteConfirm change that same object.
                tagsList = bean as MutableList<TagsItemBean>
                tagsRecycler?.visibility = View.VISIBLE
                noMemberLayout?.visibility = View.GONE
                if (tagsAdapter == null) {
                    tagsAdapter = TagsAdapter(context!!, bean, tagType!!)
                    tagsRecycler?.adapter = tagsAdapter
                } else {
                    tagsAdapter?.setData(bean, tagType!!)
                }
                // The listener is set on every delivery, so it is in place whichever branch
                // created or updated the adapter.
                tagsAdapter?.setOnTagsClickListener(this)
            } else {
                // An empty list leaves tagsList and the adapter as they were and only switches to
                // the empty layout with its text.
                tagsEmptyText?.text = "\u6682\u65e0\u6807\u7b7e"
                tagsRecycler?.visibility = View.GONE
                noMemberLayout?.visibility = View.VISIBLE
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * Left empty, as are onTagUpdated and showTag, so custom pages, tag updates and single-tag
     * results from the presenter change nothing on this screen.
     */
    override fun showCustomPage(bean: PaginationResult<CustomDto>) {
    }

    override fun onTagUpdated() {
    }

    override fun showTag(tagsDto: TagsDto) {
    }

    /**
     * Reloads the whole list after a presenter request completes, so the server's state replaces
     * local removals.
     */
    override fun onRequestDone() {
        loadTags()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == MemberTagsFragment.requestCode) {
            loadTags()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key yields 0.
        tagType = arguments?.getInt(tagTypeArgKey, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view.
        return inflater.inflate(R.layout.frag_claim_member, null)
    }

    override fun onTagsDelete(position: Int) {
        // Type 0 never offers deletion, and any other type asks for confirmation first.
        if (tagType != 0) {
            showDeleteConfirm(position)
        }
    }
}
