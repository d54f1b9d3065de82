package com.caldavio.citypackage.constants

/**
 *@Description 答题页面背景信息  关卡
 **/
data class Question(
    val quesIndex: Int,
    val words: List<WordBean?>,
    val daanList: List<DaanWordBean>

)
