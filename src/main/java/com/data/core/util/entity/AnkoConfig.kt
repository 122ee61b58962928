package com.data.core.util.entity

/** One tile of the sunny-day gallery: its id, local picture and quote. */
class AnkoConfig(val id: Int, val image: Int, val text: String)
