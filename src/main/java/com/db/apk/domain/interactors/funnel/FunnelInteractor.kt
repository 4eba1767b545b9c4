/*
 * Records funnel actions and uploads them as tracking GET URLs. Each URL is built from the action
 * type, the web session's cookies, the page host and the store UUID. Install and first-open
 * actions pass a one-time gate before being saved. A single sender coroutine collects the
 * repository's pending actions, tries each up to twice, and deletes it by timestamp on success.
 * bindWebData and initFunnel, at launch and then every five minutes, start that sender, and
 * clearData cancels it. The cookie supplier, host and push-status lambda are shared mutable state,
 * read when each URL is built.
 */
package com.db.apk.domain.interactors.funnel

import android.content.Context
import android.net.Uri
import androidx.core.app.NotificationManagerCompat
import com.db.apk.domain.model.funnel.EActionType
import com.db.apk.domain.model.funnel.EFunnelConstant
import com.db.apk.domain.model.funnel.FunnelAction
import com.db.apk.domain.repository.IFunnelRepository
import com.db.apk.domain.repository.IRepository
import com.db.apk.network.AppNetworkService
import com.db.apk.network.CoreNetworkStatus
import com.google.gson.JsonObject
import java.net.HttpCookie
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

@Singleton
class FunnelInteractor @Inject constructor(
    private val funnelRepository: IFunnelRepository,
    private val repository: IRepository,
    private val networkService: AppNetworkService,
    private val context: Context,
) : IFunnelInteractor {

    companion object {
        const val FUNNEL_ANALYTIC_URL = "https://a.analytics.example"
        const val ANALYTIC_PATH_SEGMENT = "font.png"
        /**
         * Attempts per action in one pass; a failure to build the URL and a failure to send both
         * use up an attempt.
         */
        const val MAX_TRY_SEND = 2
        /**
         * In milliseconds: 5 * 60 * 1000 = 300000.
         */
        const val FIVE_MINUTES = 5 * 60 * 1000L
    }

    /**
     * A SupervisorJob parent keeps one failed child from cancelling the scope, so later senders
     * can still launch.
     */
    private var job: Job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)
    /**
     * Kept as a supplier so each URL reads the cookies current at send time, not a snapshot taken
     * at bind time.
     */
    private var cookies: (() -> List<HttpCookie>?)? = null
    /**
     * Stays null until bindWebData receives a non-null URL; startSendActionFlow checks it.
     */
    private var host: String? = null
    /**
     * Handle that lets startSendActionFlow keep at most one running sender.
     */
    private var sendingActionsJob: Job? = null
    /**
     * Set only in initFunnel; before that, PUSH_STATUS actions report app_push_enabled as 0.
     */
    private var pushStatusAction: (() -> Boolean)? = null

    // Emits immediately, then every five minutes.
    private val periodicTrigger: Flow<Unit> = flow {
        emit(Unit)
        while (true) {
            delay(FIVE_MINUTES)
            emit(Unit)
        }
    }

    override suspend fun addAction(action: FunnelAction) {
        if (isCorrectAction(action).not()) return
        funnelRepository.saveFunnelAction(action)
    }

    override fun bindWebData(url: String?, cookies: () -> List<HttpCookie>?) {
        val webCookies = cookies() ?: return
        // Without a ref-code cookie nothing changes, so any supplier and host from an earlier bind
        // stay in use.
        webCookies.firstOrNull { it.name == EFunnelConstant.SITE_REF_CODE.paramName } ?: return
        this.cookies = cookies
        if (url != null) {
            host = Uri.parse(url).host
        }
        startSendActionFlow()
    }

    override fun clearData() {
        // Cancelling the scope's children stops the sender. The one shared interactor outlives a
        // view model, so the scope stays open for the next one.
        scope.coroutineContext.cancelChildren()
    }

    /**
     * For FIRST_OPEN and INSTALL_APP, returns the stored flag and clears it when true, so only the
     * first such action passes. Every other type is always accepted.
     */
    private suspend fun isCorrectAction(action: FunnelAction): Boolean {
        return when (action.actionType) {
            EActionType.FIRST_OPEN -> {
                val isCorrectAction = funnelRepository.isFirstOpenApp()
                if (isCorrectAction) funnelRepository.saveFirstOpenApp(false)
                isCorrectAction
            }
            EActionType.INSTALL_APP -> {
                val isCorrectAction = funnelRepository.isInstallApp()
                if (isCorrectAction) funnelRepository.saveInstallApp(false)
                isCorrectAction
            }
            else -> true
        }
    }

    private suspend fun parseActionToUrl(action: FunnelAction): String {
        val baseUrl = (System.getProperty("com.db.apk.analyticsUrl") ?: FUNNEL_ANALYTIC_URL).toHttpUrlOrNull()
        // If the base URL does not parse, the whole chain is null and the method returns an empty
        // string, which processAction still passes to sendFunnelAnalytics.
        val url = baseUrl?.newBuilder()
            ?.addPathSegment(ANALYTIC_PATH_SEGMENT)?.let {
                addActionByType(it, action)
            }
            ?: return ""
        // The project parameter is always "5".
        url.addQueryParameter(EFunnelConstant.FUNNEL_PROJECT.paramName, "5")
        convertDateToUTC(action.time)?.let { url.addQueryParameter(EFunnelConstant.FUNNEL_TIME.paramName, it) }
        // getRefCode can return null, and OkHttp then adds the parameter name with no value.
        url.addQueryParameter(EFunnelConstant.FUNNEL_REF_CODE.paramName, getRefCode())
        getUserId()?.let { url.addQueryParameter(EFunnelConstant.FUNNEL_USER_ID.paramName, it) }
        url.addQueryParameter(EFunnelConstant.FUNNEL_UUID.paramName, repository.getStoreUUID())
        host?.let { url.addQueryParameter(EFunnelConstant.FUNNEL_HOST.paramName, it) }
        return url.build().toString()
    }

    /**
     * The output has no zone suffix. For example, 0L gives "1970-01-01T00:00:00".
     */
    private fun convertDateToUTC(date: Long): String? {
        return try {
            val utc = TimeZone.getTimeZone("UTC")
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            sdf.timeZone = utc
            sdf.format(Date(date))
        } catch (e: Exception) {
            null
        }
    }

    private fun getRefCode(): String? {
        val webCookies = cookies?.let { it() } ?: return null
        return webCookies.firstOrNull { it.name == EFunnelConstant.SITE_REF_CODE.paramName }?.value
    }

    private fun getUserId(): String? {
        val webCookies = cookies?.let { it() } ?: return null
        val userId = webCookies.firstOrNull { it.name == EFunnelConstant.SITE_REF_USER_ID_YS.paramName }?.value
        // An empty user id, or "0", counts as no user, so the parameter is left out.
        if (userId?.isEmpty() == true || userId == "0") return null
        return userId
    }

    /**
     * Known types add action=tracking and a tag. PUSH_STATUS adds info instead, for example
     * {"app_push_enabled":1}. Other types get no parameters, and the builder comes back unchanged.
     */
    private fun addActionByType(url: HttpUrl.Builder, action: FunnelAction): HttpUrl.Builder {
        return when (action.actionType) {
            EActionType.INSTALL_APP -> {
                url.addQueryParameter("action", "tracking")
                    .addQueryParameter("tag", "app_install")
            }
            EActionType.FIRST_OPEN -> {
                url.addQueryParameter("action", "tracking")
                    .addQueryParameter("tag", "app_first_open")
            }
            EActionType.PUSH_STATUS -> {
                val info = JsonObject()
                val status = pushStatusAction?.invoke() ?: false
                info.addProperty("app_push_enabled", if (status) 1 else 0)
                url.addQueryParameter("action", "tracking")
                    .addQueryParameter("info", info.toString())
            }
            EActionType.PAUSE_APP -> {
                url.addQueryParameter("action", "tracking")
                    .addQueryParameter("tag", "app_close")
            }
            EActionType.RESUME_APP -> {
                url.addQueryParameter("action", "tracking")
                    .addQueryParameter("tag", "app_open")
            }
            else -> null
        } ?: url
    }

    /**
     * Suspends for as long as it is collected, because the trigger never completes, so the caller
     * must run it in its own coroutine.
     */
    override suspend fun initFunnel() {
        pushStatusAction = {
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
        periodicTrigger.collect {
            startSendActionFlow()
        }
    }

    private fun startSendActionFlow() {
        // Sending is skipped only when the host is unknown and the network is lost; once a host is
        // bound, the sender starts even while offline.
        if (host == null && networkService.getLastState() is CoreNetworkStatus.Lost) return
        // A running sender is left alone, so the cancel below only clears a job that has already
        // finished.
        if (sendingActionsJob?.isActive == true) return
        sendingActionsJob?.cancel()
        sendingActionsJob = scope.launch(Dispatchers.IO) {
            funnelRepository.getAllFunnelActions().collect { action ->
                processAction(action)
            }
        }
    }

    // Tries to send the action up to MAX_TRY_SEND times; removes it once sent.
    private suspend fun processAction(action: FunnelAction) {
        // For example, a first send that fails and a second that succeeds removes the action. If
        // both attempts fail, the action stays stored.
        var isSuccess = false
        var retryCount = 0
        while (retryCount < MAX_TRY_SEND && isSuccess.not()) {
            val url = try {
                parseActionToUrl(action)
            } catch (e: Exception) {
                retryCount++
                continue
            }
            try {
                funnelRepository.sendFunnelAnalytics(url).getOrThrow()
                isSuccess = true
            } catch (e: Exception) {
                retryCount++
            }
        }
        if (isSuccess) {
            funnelRepository.removeFunnelActionByTime(action.time)
        }
    }
}
