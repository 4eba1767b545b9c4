package com.db.apk

import com.db.apk.utils.cryptAsSignSHA1ForFirebase
import com.db.apk.utils.cryptAsSignSHA1ForGUID
import com.db.apk.utils.isValidUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class UtilsRulesTest : AppTest() {
    @Test
    fun signsAreSha1OfFieldsAndSaltInOrder() {
        // printf '%s' 'tok-15com.db.apkFIREBASE_SIGN_SALT_PLACEHOLDER' | sha1sum
        assertEquals("b84f737230a2f98dbea21c449411e1918766caad", cryptAsSignSHA1ForFirebase("tok-1"))
        // printf '%s' 'ads-1com.db.apk5androidu-7GUID_SIGN_SALT_PLACEHOLDER' | sha1sum
        assertEquals("b08883b506df14f4f9b5c48bb66015308086517c", cryptAsSignSHA1ForGUID("ads-1", "u-7"))
        // printf '%s' 'ads-1com.db.apk5androidGUID_SIGN_SALT_PLACEHOLDER' | sha1sum
        assertEquals("cc4000e5ef7589db5cad3b5931621bd7930afab4", cryptAsSignSHA1ForGUID("ads-1", ""))
    }

    @Test
    fun onlyWebUrlsAreValid() {
        assertTrue("https://site.example/a?b=1".isValidUrl())
        assertTrue(" http://site.example ".isValidUrl())
        assertFalse((null as String?).isValidUrl())
        assertFalse("".isValidUrl())
        assertFalse("not a url".isValidUrl())
        assertFalse("mailto:a@site.example".isValidUrl())
    }
}
