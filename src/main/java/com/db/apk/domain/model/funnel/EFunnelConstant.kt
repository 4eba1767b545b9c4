/*
 * Funnel constants with their parameter names; SITE_REF_CODE and FUNNEL_REF_CODE differ only in
 * letter case, refCode versus refcode.
 */
package com.db.apk.domain.model.funnel

enum class EFunnelConstant(val paramName: String){
    SITE_REF_CODE("refCode"),
    SITE_REF_USER_ID_YS("uyd"),
    FUNNEL_REF_CODE("refcode"),
    FUNNEL_USER_ID("user_id"),
    FUNNEL_TIME("action_at"),
    FUNNEL_HOST("host"),
    FUNNEL_PROJECT("project"),
    FUNNEL_UUID("uuid")
}
