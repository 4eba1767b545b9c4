/*
 * Kinds of event a FunnelAction records: install, pause, resume, first open, push status.
 */
package com.db.apk.domain.model.funnel

enum class EActionType{
    INSTALL_APP,
    PAUSE_APP,
    RESUME_APP,
    FIRST_OPEN,
    PUSH_STATUS
}
