/*
 * Holds one article as it appears in the app: author details, like, collect and comment counts
 * with the user's own flags, image and topic lists, and layout and activity fields. The primary
 * constructor takes every field, and the secondary constructors build empty or partial articles by
 * passing placeholder values and leaving the trailing fields at their defaults. Implementing
 * Serializable lets instances be written with Java serialization.
 */
package com.raldador.youzi.bean

import java.io.Serializable

/**
 * Every field is a primary-constructor property, so data-class equals, hashCode and copy cover all
 * of them, including isLodding (default true) and itemType (default 1).
 */
data class ArticleInfo(
    var id: String,
    var image: String,
    var user_id: String,
    var user_cover: String,
    var head_widget: String,
    var user_name: String,
    var title: String,
    var like_num: Int,
    var is_like: Boolean = false,
    var collect_num: Int,
    var is_collect: Boolean,
    var comment_num: Int,
    var images: ArrayList<String>,
    var derives: ArrayList<String>,
    var content: String,
    var time: String,
    var is_focus: Boolean,
    var topic_list: ArrayList<TopicInfo>,
    var comments: ArrayList<CommentInfo>,
    var makeups:ArrayList<Int>,
    var color_draws:ArrayList<Int>,
    var arList:ArrayList<Int>,
    var cover_width:Int,
    var cover_height:Int,
    var edit_time :Long,
    var is_creativity:Boolean,
    var is_recommend_show:Boolean,
    var goods_list :ArrayList<String> = arrayListOf(),
    var level_limit:Int =0,
    var suit_makeup_id :Int=0,
    var template_id     :String ="",
    var item_type     :Int=0,
    var  activity     :Int =0,
    var ad_id    :Int=0,
    var tag    :Int=0,
    var activity_topic :TopicInfo = TopicInfo(0,"",""),
    var isLodding:Boolean =true,
    var itemType:Int=1//ITEM TYPE
): Serializable {
    // Empty article; the trailing fields keep their defaults
    constructor() : this("","","","","","", "", 0,false,0,false,0, arrayListOf(),
        arrayListOf(),"","",false, arrayListOf(), arrayListOf(),arrayListOf(),arrayListOf(),
        arrayListOf(),-1,-1,0, false , false)

    // Empty article with the given list item type
    constructor(itemType: Int = 1) : this("","","","","","", "", 0,false,0,false,0, arrayListOf(),
        arrayListOf(),"","",false, arrayListOf(), arrayListOf(),arrayListOf(),arrayListOf(),
        arrayListOf(),-1,-1,0, false , false, itemType = itemType)

    /**
     * Builds an article from its core fields: head_widget is set to "", derives, makeups and
     * color_draws start empty, cover_width and cover_height are -1, edit_time is 0, and both
     * trailing flags are false.
     */
    constructor(
        id: String,
        image: String,
        user_id: String,
        user_cover: String,
        user_name: String,
        title: String,
        like_num: Int,
        is_like: Boolean,
        collect_num: Int,
        is_collect: Boolean,
        comment_num: Int,
        images: ArrayList<String>,
        content: String,
        time: String,
        is_focus: Boolean,
        topic_list: ArrayList<TopicInfo>,
        comments: ArrayList<CommentInfo>,
        arList:ArrayList<Int>
    ) : this(id,image,user_id,user_cover,"",user_name, title, like_num,is_like,collect_num,is_collect,comment_num, images,
        arrayListOf(),content,time,is_focus, topic_list, comments,arrayListOf(),arrayListOf(),
        arList,-1,-1,0, false , false)

    /**
     * The default itemType of 1 equals IMG.
     */
    companion object {
        val TEXT = 0//文字
        val IMG = 1//图片
    }


}
