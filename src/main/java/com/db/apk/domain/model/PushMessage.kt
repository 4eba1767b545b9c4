/*
 * Push message fields, each paired with its key string.
 */
package com.db.apk.domain.model

enum class PushMessage(val key: String){
    CLICK_ACTION("click_action"),
    ACCEPT_PUSH("track_open"),
    BODY("body"),
    TITLE("title"),
    IMAGE_URL("image")
}
