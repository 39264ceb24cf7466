package com.zm.king.bean

/** One question: answer_pos indexes select_list. */
class TczzHomeEntity(index: Int, val answer_pos: Int, val content: String, val select_list: List<String>)
