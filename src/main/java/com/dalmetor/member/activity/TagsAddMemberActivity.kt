/*
 * Lets the user pick members and hands them back to the caller as a set. initView finds the views,
 * hides the send-message and send-goods cards, restyles the remaining card as a confirm button,
 * and then calls bindEvents. bindEvents places MyMemberFragment in select mode inside frameLayout
 * and wires the back, select-all and confirm clicks. onEvent keeps selectedMembers, the count
 * badge and the select-all check in step with event 102, and the confirm click reads
 * selectedMembers to build the result.
 */
package com.dalmetor.member.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager

import com.dalmetor.R
import com.dalmetor.comm.base.BaseActivity
import com.dalmetor.util.DensityUtils
import com.dalmetor.util.ToastUtils2
import com.dalmetor.member.claim.MyMemberFragment
import com.dalmetor.member.entity.MemberDB

import java.io.Serializable

class TagsAddMemberActivity : BaseActivity() {
    private var backView: TextView? = null
    private var memberFragment: MyMemberFragment? = null
    private var checkImage: ImageView? = null
    private var selectedMembers: Set<MemberDB>? = null
    private var fragmentManager: FragmentManager? = null
    private var unreadCountView: TextView? = null
    private var sendMessageView: CardView? = null
    private var sendGoodsView: CardView? = null
    private var confirmView: CardView? = null
    private var confirmTextView: TextView? = null

    override fun getPageName(): String {
        return "添加会员"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity3_member_tags_add)

        this.initView()
    }

    fun initView() {
        this.backView = findViewById(R.id.back)
        val frameLayout = findViewById<FrameLayout>(R.id.frameLayout)

        this.checkImage = findViewById(R.id.member_checkImg)
        this.unreadCountView = findViewById(R.id.txt_unread)

        this.sendMessageView = findViewById(R.id.mMember_sendMessage)
        this.sendGoodsView = findViewById(R.id.mMember_sendGoods)
        this.confirmView = findViewById(R.id.mMember_sendActivity)
        this.confirmTextView = findViewById(R.id.tv_sendActivity)

        // INVISIBLE, not GONE, so the hidden cards keep their space in the layout.
        sendMessageView?.setVisibility(View.INVISIBLE)
        sendGoodsView?.setVisibility(View.INVISIBLE)

        confirmView?.setCardBackgroundColor(resources.getColor(R.color.themeClr))
        confirmTextView?.setBackgroundColor(resources.getColor(R.color.themeClr))
        confirmTextView?.setTextColor(resources.getColor(R.color.white))
        confirmTextView?.setText("确定")

        // Horizontal padding is 30 dp and vertical padding is 6 dp, each converted to pixels for
        // this screen's density.
        confirmTextView?.setPadding(
            DensityUtils.dp2px(this, 30.0f),
            DensityUtils.dp2px(this, 6.0f),
            DensityUtils.dp2px(this, 30.0f), DensityUtils.dp2px(this, 6.0f)
        )

        this.bindEvents()
    }


    private fun bindEvents() {
        backView?.setOnClickListener { v -> this@TagsAddMemberActivity.onBackPressed() }

        this.fragmentManager = supportFragmentManager
        val transaction = fragmentManager?.beginTransaction()
        this.memberFragment = MyMemberFragment()

        val bundle = Bundle()
        // isSelect is set in the fragment's arguments before the transaction adds and commits it.
        bundle.putBoolean("isSelect", true)
        memberFragment?.arguments = bundle

        // The activity is handed to the fragment as its result callback.
        memberFragment?.setResultCallback(this);
        transaction?.add(R.id.frameLayout, memberFragment!!)
        transaction?.commit()


        this.checkImage?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Toggles between selecting all and clearing all. Both branches flip the
                // fragment's select mode and the image's selected state together.
                if (checkImage?.isSelected()!!) {
                    memberFragment?.setSelectMode(false)
                    checkImage?.setSelected(false)
                } else {
                    memberFragment?.setSelectMode(true)
                    checkImage?.setSelected(true)
                }
            }
        })

        confirmView?.setOnClickListener {
            // Null and empty both count as nothing chosen, so the page stays open and a toast is
            // shown.
            if (selectedMembers == null || selectedMembers!!.size == 0) {
              ToastUtils2.showCenterToast(this, "请选择会员");
            } else {
                // The Serializable cast below needs the runtime set to be Serializable, and it
                // throws ClassCastException otherwise.
                val intent = Intent()
                val bundle = Bundle()
                // The selected set goes back under the key "data" with TagsNewActivity.requestCode.
                bundle.putSerializable("data", selectedMembers as Serializable)
                intent.putExtras(bundle)
                setResult(TagsNewActivity.requestCode, intent)
                finish()
            }
        }
    }

    override fun onEvent(what: Int, dat: Any) {
        when (what) {
            102 -> {
                // The payload replaces the whole selection. A payload that is not a Set makes this
                // cast throw.
                this.selectedMembers = dat as MutableSet<MemberDB>
                if (selectedMembers != null && selectedMembers!!.size > 0) {
                    this.unreadCountView?.setVisibility(View.VISIBLE)
                    // Counts above 999 show "...": 1000 becomes "...", while 12 stays "12".
                    if (selectedMembers!!.size > 999) {
                        this.unreadCountView?.setText("...")
                    } else {
                        unreadCountView?.setText(selectedMembers!!.size.toString())
                    }

                    // The select-all check is on only when the selection size equals the
                    // fragment's member count. For example, 50 of 50 sets it and 49 of 50 clears
                    // it.
                    this.checkImage?.setSelected(selectedMembers!!.size == memberFragment?.getMemberCount())
                } else {
                    // A null or empty selection hides the badge and clears the check.
                    this.unreadCountView?.setVisibility(View.INVISIBLE)
                    this.checkImage?.setSelected(false)
                }
            }
            104 -> {
                // the payload must be a Boolean; its value is not used here
                dat as Boolean
            }
            else -> super.onEvent(what, dat)
        }
    }
}
