/*
 * Marker interface with no members; BaseViewModel bounds its UiState type by it.
 */
package com.db.apk.core

interface ViewState
