/*
 * Marker interface with no members; BaseViewModel bounds its Event type by it.
 */
package com.db.apk.core

interface ViewEvent
