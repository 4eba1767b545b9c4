/*
 * Marker interface with no members; BaseViewModel bounds its Effect type by it.
 */
package com.db.apk.core

interface ViewSideEffect
