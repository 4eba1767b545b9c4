package com.db.apk.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

const val SIDE_EFFECTS_KEY = "side-effects_key"

abstract class BaseViewModel<Event : ViewEvent, UiState : ViewState, Effect : ViewSideEffect> : ViewModel() {

    private val initialState: UiState by lazy { setInitialState() }
    abstract fun setInitialState(): UiState

    abstract suspend fun handleEvent(event: Event)

    abstract fun processError(throwable: Throwable)

    /**
     * Reading the lazy initialState here calls setInitialState during base construction, before
     * subclass properties are initialized, so it must not rely on them.
     */
    private val _viewState: MutableStateFlow<UiState> = MutableStateFlow(initialState)
    val viewState: StateFlow<UiState> = _viewState.asStateFlow()

    private val _event: MutableSharedFlow<Event> = MutableSharedFlow()

    /**
     * Rendezvous channel: setEffect suspends until an effect collector receives, and each effect
     * reaches only one collector.
     */
    private val _effect: Channel<Effect> = Channel()
    val effect: Flow<Effect> = _effect.receiveAsFlow()

    val currentState: UiState
        get() = viewState.value

    val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable -> processError(throwable) }

    init {
        subscribeToEvents()
    }

    private fun subscribeToEvents() {
        viewModelScope.launch(Dispatchers.Default + coroutineExceptionHandler, CoroutineStart.UNDISPATCHED) {
            // One collector drains events, so handleEvent runs them one at a time in emit order; it
            // subscribes before the constructor returns, so no event emitted after that is dropped.
            // An event that fails goes to processError, and the collector stays for the next one.
            _event.collect {
                try {
                    handleEvent(it)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    processError(e)
                }
            }
        }
    }

    fun setEvent(event: Event) {
        viewModelScope.launch { _event.emit(event) }
    }

    suspend fun setEffect(setEffectAction: () -> Effect) {
        val newEffect = setEffectAction()
        _effect.send(newEffect)
    }

    suspend inline fun <reified T : UiState> setSpecificState(crossinline setStateAction: (T) -> UiState) {
        val oldUiState = currentState
        // If the current state is not a T, nothing changes.
        if (oldUiState is T) {
            setState { setStateAction(oldUiState) }
        }
    }

    suspend fun setState(setStateAction: UiState.() -> UiState) {
        val newUiState = setStateAction(currentState)
        _viewState.value = newUiState
    }
}
