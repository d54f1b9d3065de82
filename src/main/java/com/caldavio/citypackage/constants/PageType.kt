package com.caldavio.citypackage.constants

/*
* 存放所有跳转页面类型
* type:用于跳转schema的host部分，
* cNameType: 当前页面的中文名称
* redirectUrl:页面对应的跳转路由
* */

enum class PageType(var type: String, var cNameType: String, var redirectUrl: String) {
    Main("main", "主页", "app://main"),
    Home("home", "首页", "app://home"),
    Video("video", "短视频", "app://video"),
    Task("task", "任务", "app://task"),
    MINE("mine", "个人中心", "app://mine"),
    LOGIN("login", "登陆", "app://login"),
    SHARE("share", "分享", "app://share"),
    InviteFriends("invitefriends", "邀请好友", "app://invitefriends"),
    WithdrawRecord("withdrawrecord", "提现记录", "app://withdrawrecord"),
    Settings("settings", "设置", "app://settings"),
    CustomerService("customerservice", "客服服务", "app://customerservice"),
    BindMoblilephone("bindMoblilephone", "绑定手机", "app://bindMoblilephone"),
    UserFeedBack("userfeedback", "用户反馈", "app://userfeedback"),
    PaiHangBang("paihangbang", "排行榜", "app://paihangbang"),
    AnswerListTask("answerlisttask", "答题关卡列表", "app://answerlisttask"),
    AnswerTask("answertask", "答题", "app://answertask"),
    AnswerSuccess("answersuccess", "答题成功", "app://answersuccess"),
    SignIn("signin", "签到", "app://signin"),
    Charge("charge", "充电","app://charge"),
    WifiList("wifilist", "wifi连接列表","app://wifilist"),
    /**
     * Href's route is empty, so its host is its only usable value.
     */
    Href("href", "href类型", ""),//此类型没有redirectUrl

}
