/*
 * Backs a ListView of customer revisit records with a nullable mutable list that callers change
 * through the add, insert and clear methods. getView inflates a row once, caches its five child
 * views in a ViewHolder stored as the row's tag, and reuses them when a recycled view is passed
 * in. Each row shows the staff avatar or a default image, the staff name, the creation time, a
 * type label whose text, icon and color come from revisitType, and the content or a placeholder
 * prompt. When records is null the mutators do nothing and getCount reports 0.
 */
package com.dalmetor.adapter2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.dalmetor.R
import com.dalmetor.util.ImageLoader
import com.dalmetor.comm.view.CircleImageView
import com.dalmetor.lib.util.StringUtils
import com.dalmetor.member.entity.ReVisitInfo
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 顾客回访 回访纪录  adapter
 */
class ReVisitRecordAdapter(private val context: Context,private val records: MutableList<ReVisitInfo>?): BaseAdapter() {



    fun addRecords(reVisitInfos: List<ReVisitInfo>){
        records?.addAll(reVisitInfos)
    }
    fun insertRecord(reVisitInfo: ReVisitInfo){
        // Index 0 puts the new record at the top; none of these mutators calls
        // notifyDataSetChanged, so the caller must refresh the list after each change.
        records?.add(0,reVisitInfo)
    }

    fun clear(){
        records?.clear()
    }

    fun getRecords(): MutableList<ReVisitInfo> {
        return records!!
    }

    override fun getCount(): Int {
      return  records?.size?:0
    }

    override fun getItem(position: Int): Any {
        return records!![position]
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val  viewHolder:ViewHolder
        val conV:View
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once; otherwise the holder from the tag is reused.
        if (convertView== null) {
            viewHolder = ViewHolder()
            conV = View.inflate(context, R.layout.item_custom_visitrecord,null) as View
            viewHolder.headView =conV.findViewById(R.id.staff_visit_HeadView)
            viewHolder.typeView = conV!!.findViewById(R.id.custom_visit_typeView)
            viewHolder.nameView =conV!!.findViewById(R.id.nameView)
            viewHolder.timeView = conV!!.findViewById(R.id.visitDataView)
            viewHolder.contentView = conV!!.findViewById(R.id.custom_visit_content)
            conV.tag= viewHolder
        }else{
            conV =convertView
            viewHolder = conV.tag as ViewHolder

        }

        val reVisitInfo =  records!![position]

        val avatarUrl = reVisitInfo.picUrl

        // The default image is set explicitly so a recycled row never keeps the previous record's
        // avatar.
        if(StringUtils.isEmpty(avatarUrl)){
            viewHolder.headView!!.setImageResource(R.mipmap.ic3_defoult_header)
        }else{
            ImageLoader.loadUrl(context,avatarUrl,viewHolder.headView)

        }

       viewHolder.nameView!!.setText(reVisitInfo.staffName)
        // The same pattern parses and formats the time; parse(String) reads from the start and
        // ignores trailing text, so anything after the minutes is dropped, and text that cannot be
        // parsed leaves gmtCreate null and the time blank.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
        var  gmtCreate:Date? = null
        try
        {
            gmtCreate = sdf.parse(reVisitInfo.customRevisitRecordAtom.gmtCreated)
        }
        catch (e:ParseException ) {
            e.printStackTrace()
        }
        val createdText = if (gmtCreate != null) sdf.format(gmtCreate.getTime()) else ""
        viewHolder.timeView!!.setText(createdText)
        // Each branch below assigns the drawable; any revisitType other than "1", "2" or "3", null
        // included, falls to the store visit style.
        var  drawable: Drawable
        //1=电话回访
        //2=短信回访
        //3=微信回访
        if("1" == reVisitInfo.customRevisitRecordAtom.revisitType){
            drawable = context.resources.getDrawable(R.mipmap.hf_type_icon01)

            viewHolder.typeView!!.setText("电话回访")
            viewHolder.typeView!!.setTextColor(Color.parseColor("#1D8EFB"))

        }else if("2" == reVisitInfo.customRevisitRecordAtom.revisitType){
            drawable = context.resources.getDrawable(R.mipmap.hf_type_icon04)

            viewHolder.typeView!!.setText("短信回访")
            viewHolder.typeView!!.setTextColor(Color.parseColor("#1D8EFB"))
        }else if("3" == reVisitInfo.customRevisitRecordAtom.revisitType){
            drawable = context.resources.getDrawable(R.mipmap.hf_type_icon02)

            viewHolder.typeView!!.setText("微信回访")
            viewHolder.typeView!!.setTextColor(Color.parseColor("#06BE8C"))
        }else {
            drawable = context.resources.getDrawable(R.mipmap.hf_type_icon03)

            viewHolder.typeView!!.setText("门店回访")
            viewHolder.typeView!!.setTextColor(Color.parseColor("#FF1B79"))
        }
        // setCompoundDrawables draws a drawable only at its current bounds, so the bounds are set
        // to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
        viewHolder.typeView!!.setCompoundDrawables(drawable, null, null, null)

        // An empty or null content shows the prompt text instead, so a recycled row never shows
        // old content.
        if (!TextUtils.isEmpty(reVisitInfo.customRevisitRecordAtom.revisitContent)){
           viewHolder.contentView!!.setText(reVisitInfo.customRevisitRecordAtom.revisitContent)
        }else{
            viewHolder.contentView!!.setText("请添加回访内容")
        }

        return conV
    }

    override fun getViewTypeCount(): Int {
        return super.getViewTypeCount()
    }

    override fun getItemId(position: Int): Long {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0
    }
    /**
     * The fields stay null until getView fills them for a freshly inflated row.
     */
    inner  class  ViewHolder {
        var headView: CircleImageView? = null
        var typeView: TextView? = null
        var nameView: TextView? = null
        var timeView: TextView? = null
        var contentView: TextView? = null
    }
}
