/*
 * Serves as one object behind several unrelated callback interfaces, where mode, fixed at
 * construction, decides which branch each method takes and what target must hold. Constructors
 * either pass handlers to objects built from a messenger and a channel name such as
 * "flutter/keyboard", or place in target the object that later calls will cast: a holder for mode
 * 15, a ConcurrentHashMap for the other modes of the Int constructor, or any value passed with its
 * mode. Calls then go through target: platform-view and Scribe method calls are decoded from maps
 * and lists and forwarded, analytics helpers write and read a pending URI and its time, and
 * updateDocumentTypes drains queued keys into batched SQL updates. The constructor and mode used
 * therefore decide which methods can be called.
 */
package app.tasks

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.window.BackEvent
import com.google.android.gms.internal.measurement.zzr
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeoutException

/**
 * A single class that implements several unrelated callbacks. Each method and constructor branches
 * on mode.
 */
class MultiplexedHandler : zzr,
    K.c_2,
    j0.j_2,
    P1.b_2,
    Q4.o_2,
    M0.i_2,
    f.b_2,
    R2.b_2 {
    // Selects which of the merged behaviours this instance performs.
    @JvmField
    val mode: Int

    /**
     * What this holds depends on mode and the constructor used. Each method casts it to the type
     * its mode expects, so calling a method in the wrong mode throws ClassCastException.
     */
    @JvmField
    var target: Any? = null

    /**
     * flag is ignored, and target stays null until assigned.
     */
    constructor(mode: Int, flag: Boolean) {
        this.mode = mode
    }

    constructor(messenger: Q4.f_2) {
        // Mode is fixed at 18 and target is not set. The handler built by P4.a_2 receives this
        // instance and is passed to b on the object built from messenger and "flutter/keyboard".
        this.mode = 18
        val keyHandler = P4.a_2(this)
        Q4.q(
            messenger,
            "flutter/keyboard",
            Q4.w_2.b,
            null
        ).b(keyHandler)
    }

    /**
     * mode picks the channel. 19, 21 and 23 attach a handler, and 21 wraps this instance as a
     * mode-20 handler. 24 and every other value store the created channel in target.
     */
    constructor(messenger: I4.b_2, mode: Int) {
        this.mode = mode
        when (mode) {
            19 -> {
                // SessionTracker receives this instance and the same mode, 19; target stays null
                // in this branch.
                val mouseCursorHandler = SessionTracker(this, 19)
                Q4.q(
                    messenger,
                    "flutter/mousecursor",
                    Q4.w_2.b,
                    null
                ).b(mouseCursorHandler)
            }

            21 -> {
                // The nested handler is built through the (target, mode) constructor, so its
                // target is this object. Its onMethodCall then reads this object's target, which
                // this branch never assigns, and returns without replying until something else
                // sets it.
                val platformViewsHandler = MultiplexedHandler(this, 20)
                Q4.q(
                    messenger,
                    "flutter/platform_views",
                    Q4.w_2.b,
                    null
                ).b(platformViewsHandler)
            }

            23 -> {
                // As in mode 19, SessionTracker gets this instance and mode 23, and target stays
                // null.
                val sensitiveContentMethodHandler = SessionTracker(this, 23)
                Q4.q(
                    messenger,
                    "flutter/sensitivecontent",
                    Q4.w_2.b,
                    null
                ).b(sensitiveContentMethodHandler)
            }

            24 -> {
                // No handler is attached in this branch; the object returned by c4.v_2 is only
                // stored.
                this.target = c4.v_2(
                    messenger,
                    "flutter/system",
                    Q4.k_2.a,
                    null
                )
            }

            else -> {
                // Any mode not listed above lands here. The E2.C_2 handler is built without this
                // instance, and the object it is attached to is kept in target.
                val backGestureHandler = E2.C_2(8)
                this.target = Q4.q(
                    messenger,
                    "flutter/backgesture",
                    Q4.w_2.b,
                    null
                )
                (this.target as Q4.q).b(backGestureHandler)
            }
        }
    }

    /**
     * Nothing is checked here, so a target of the wrong type fails only when a method casts it.
     * The mode-21 constructor and ofCharacter both build their instances this way.
     */
    constructor(target: Any?, mode: Int) {
        this.mode = mode
        this.target = target
    }

    constructor(mode: Int) {
        this.mode = mode
        when (mode) {
            15 -> {
                // getState and setState cast target to this T5.s_2, which starts out holding
                // M0.l0_2.b; setState replaces a current value equal to M0.l0_2.b unconditionally.
                this.target = T5.s_2(M0.l0_2.b)
            }

            else -> {
                // Every other mode gets an empty ConcurrentHashMap, the type updateDocumentTypes
                // drains, so other threads can add entries while a drain is running.
                this.target = ConcurrentHashMap<Any, Any>()
            }
        }
    }

    override fun get(): Any? {
        // Mode 16 builds its result from the Context in field a of a K2.i_2 target; every other
        // mode reads a Context from a v5.a_2 and returns its package name.
        when (this.mode) {
            16 -> {
                val context = (this.target as K2.i_2).a as Context
                return O1.d_2(context, E2.E_2(13), E2.D_2(13))
            }

            else -> {
                val context = (this.target as v5.a_2)
                    .get() as Context
                // A null package name throws a NullPointerException with the message shown, so
                // callers never receive null from this branch.
                val packageName = context.packageName
                    ?: throw NullPointerException(
                        "Cannot return null from a non-@Nullable @Provides method"
                    )
                return packageName
            }
        }
    }

    /**
     * Delegates to the M0.i_2 held in target, the same object a below forwards to.
     */
    override fun c(): T5.d_2 = (this.target as M0.i_2).c()

    /**
     * Reads the current value of the mode-15 holder built by the Int constructor.
     */
    fun getState(): M0.k0_2 = (this.target as T5.s_2).E() as M0.k0_2

    fun setState(newState: M0.k0_2) {
        val stateFlow = this.target as T5.s_2
        var old: Any?
        var new: Any?

        do {
            // Each pass computes the replacement from a fresh read, and the loop runs again
            // whenever F returns false for the pair read and computed.
            old = stateFlow.E()
            val current = old as M0.k0_2?
            // The new state replaces an unset or failed one, and an older version of a known one.
            new = if (current !is M0.c0_2 && current != M0.l0_2.b) {
                // For a current M0.d_2 whose a is 3, a newState with a of 5 replaces it, while one
                // with a of 3 or 2 leaves it in place, because only a strictly larger a wins. A
                // current M0.a0_2 is kept whatever newState is, and any other kind of value throws
                // from I.q().
                if (current !is M0.d_2) {
                    if (current !is M0.a0_2) {
                        throw I.q()
                    }
                    current
                } else if (newState.a > current.a) {
                    newState
                } else {
                    current
                }
            } else {
                newState
            }

            // The state flow stores null as a sentinel value.
            val nullSymbol = U5.k_2.a
            if (old == null) {
                old = nullSymbol
            }
            if (new == null) {
                new = nullSymbol
            }
        } while (!stateFlow.F(old, new))
    }

    /**
     * transform is first wrapped by Q0.d_2 with a null second argument; continuation is passed
     * through unchanged to the M0.i_2 in target.
     */
    override fun a(transform: I5.p_2, continuation: B5.j_2): Any? =
        (this.target as M0.i_2).a(
            Q0.d_2(transform, null),
            continuation
        )

    override fun f(result: Any?) {
        val activityResult = result as f.a_2
        val fragmentManager = (this.target as T0.N_2)
        // pollFirst pairs each delivered result with the earliest pending entry. With none
        // pending, the result is only logged and dropped.
        val launchedInfo = fragmentManager.E.pollFirst() as T0.J_2?
        if (launchedInfo == null) {
            Log.w(
                "FragmentManager",
                "No IntentSenders were started for $this"
            )
            return
        }
        // Field a of the entry is the key looked up through c.D, and field b is the request code
        // passed to the fragment along with the result's a and b.
        val who = launchedInfo.a
        val requestCode = launchedInfo.b
        val fragment = fragmentManager.c.D(who)

        // An entry whose key no longer resolves is still consumed, so a later result is matched to
        // the next entry and not to this one.
        if (fragment == null) {
            Log.w(
                "FragmentManager",
                "Intent Sender result delivered for unknown Fragment $who"
            )

        } else {
            fragment.t(
                requestCode,
                activityResult.a,
                activityResult.b
            )
        }
    }

    fun updateDocumentTypes(db: L3.Q_2) {
        // Drains the map in rounds. Each round removes up to 225 entries, turns them into one
        // UPDATE and passes it to db.e0, then starts again. The loop stops once a round finds the
        // map empty or removes nothing.
        while (true) {
            var statementInfo: D1.b_2? = null
            val remainingKeys =
                this.target as ConcurrentHashMap<Any, Any>
            if (!remainingKeys.isEmpty()) {
                val args = ArrayList<Any?>()
                val caseExpr = StringBuilder()
                val condition = StringBuilder()
                var nextIndex = 0
                val iterator = remainingKeys.keys.iterator()
                // The size check runs before each entry adds four arguments, so a round stops at
                // exactly 900 arguments, which is 225 entries.
                while (iterator.hasNext() && args.size < 900) {
                    val key = iterator.next() as L3.U_2
                    // An entry already removed by another thread yields null here and is skipped
                    // without using any parameter numbers.
                    val virtualValue = remainingKeys.remove(key) as L3.T_2? ?: continue
                    nextIndex++
                    args.add(key.a)
                    // Each index is read right after its add, so it is the 1-based position that a
                    // ?NNN placeholder refers to. For the first entry, path binds ?1, seconds ?2,
                    // nanos ?3 and the new type ?4; the second entry uses ?5 to ?8.
                    val pathIndex = args.size
                    args.add(key.b)
                    val secondsIndex = args.size
                    args.add(key.c)
                    val nanosIndex = args.size
                    args.add(virtualValue.a)
                    val typeIndex = args.size
                    // With two entries, the CASE reads WHEN path=?1 AND read_time_seconds=?2 AND
                    // read_time_nanos=?3 THEN ?4 WHEN path=?5 ... THEN ?8. The WHERE clause lists
                    // the same triples joined by OR, so only rows for removed entries change, and
                    // each value is bound once but used in both clauses.
                    caseExpr.append(" WHEN path=?").append(pathIndex)
                        .append(" AND read_time_seconds=?").append(secondsIndex)
                        .append(" AND read_time_nanos=?").append(nanosIndex)
                        .append(" THEN ?").append(typeIndex)
                    if (condition.length > 0) {
                        condition.append(" OR")
                    }
                    condition.append(" (path=?").append(pathIndex).append(" AND read_time_seconds=?")
                        .append(secondsIndex).append(" AND read_time_nanos=?").append(nanosIndex).append(')')
                }
                // nextIndex counts the entries actually taken. Zero means every key iterated had
                // already vanished, which leaves statementInfo null and ends the loop.
                if (nextIndex != 0) {
                    val query = StringBuilder()
                        .append("UPDATE remote_documents SET document_type = CASE")
                        .append(caseExpr.toString())
                        .append(" ELSE NULL END WHERE").append(condition.toString()).toString()
                    statementInfo = D1.b_2(
                        25,
                        query,
                        args.toArray(),
                        false
                    )
                }
            }
            if (statementInfo == null) {
                break
            }
            // The SQL text and argument array are read back from fields b and c of the object
            // built above.
            db.e0(
                statementInfo.b as String,
                *(statementInfo.c as Array<Any?>)
            )
        }
    }

    override fun onSuccess(v: Any?) {
        when (this.mode) {
            8 -> {
                val values = v as List<*>
                // The list is copied before it is handed to b, so later changes to the caller's
                // list do not reach the completed value.
                val copy = ArrayList(values)
                (this.target as j0.i_2).b(copy)
            }

            else -> {
                // Other modes ignore v and pass null with the V4.K_2 reply to V4.n0_2.b, the same
                // call the failure path makes for an IgnoredFailureException.
                V4.n0_2.b(
                    null,
                    this.target as V4.K_2
                )
            }
        }
    }

    override fun b(t: Throwable) {
        when (this.mode) {
            8 -> {
                val completer = this.target as j0.i_2

                // Only a TimeoutException is passed on to d. Every other failure completes through
                // b with an empty list, the same method a success in mode 8 uses.
                if (t is TimeoutException) {
                    completer.d(t)

                } else {
                    completer.b(Collections.emptyList<Any?>())
                }
            }

            else -> {
                val reply = this.target as V4.K_2

                if (t is IgnoredFailureException) {
                    V4.n0_2.b(null, reply)

                } else {
                    V4.n0_2.a(t, reply)
                }
            }
        }
    }

    override fun r(completer: j0.i_2): Any? {
        when (this.mode) {
            // Mode 12 expects a K.d_2 and other modes a K.o_2. Each branch stores the completer in
            // its slot after the check carrying the set-once message, then returns a label string.
            12 -> {
                val future = this.target as K.d_2
                v0.d_2.g(
                    "The result can only set once!",
                    future.b == null
                )
                future.b = completer

                return "FutureChain[" + future + "]"
            }

            else -> {
                val listFuture = this.target as K.o_2
                v0.d_2.g(
                    "The result can only set once!",
                    listFuture.f == null
                )
                listFuture.f = completer

                // This label embeds this handler, while the mode-12 label embeds the future
                // itself.
                return "ListFuture[$this]"
            }
        }
    }

    /**
     * getAndSet under the lock makes sure a pending value is consumed once. runRefresh() runs only
     * when that value differs from what currentValue() reports, and an empty slot does nothing.
     */
    fun consumePending() {
        val syncTarget = this.target as SyncTarget
        // requested serves as both the lock and the slot. For example, a pending 2 while
        // currentValue() is 2 clears the slot without a refresh, and a pending 3 triggers
        // runRefresh().
        synchronized(syncTarget.requested) {
            val pendingValue = syncTarget.requested.getAndSet(null) as Int?
            if (pendingValue != null) {
                if (pendingValue != syncTarget.currentValue()) {
                    syncTarget.runRefresh()
                }
                return
            }
        }
    }

    /**
     * In mode 5 only an empty or null app id is accepted, and the event is recorded as an "_err"
     * event. In the other mode, an empty app id only logs a warning, and only when the runtime is
     * set. Otherwise the event is posted as a task and not logged inline.
     */
    fun logEvent(appId: String?, name: String?, bundle: Bundle?) {
        when (this.mode) {
            5 -> {
                val screenEventHandler = this.target as app.analytics.ScreenEventHandler
                if (!TextUtils.isEmpty(appId)) {
                    throw IllegalStateException("Unexpected call on client side")
                }
                // The bundle is recorded under origin "auto" with the current wall-clock time as
                // its timestamp.
                screenEventHandler.logEvent(
                    "auto",
                    "_err",
                    bundle,
                    true,
                    true,
                    System.currentTimeMillis()
                )
            }

            else -> {
                val uploadController = this.target as app.analytics.UploadController

                if (TextUtils.isEmpty(appId)) {
                    val runtime = uploadController.runtime
                    runtime?.let {
                        val log = it.logger

                        app.analytics.AppMeasurement.ensureInitialized(log)

                        log.warning.logValue(
                            name,
                            "AppId not known when logging event"
                        )
                    }
                } else {
                    // The task receives this handler along with the arguments and runs on the
                    // controller's executor, so logEvent returns before the event is handled.
                    uploadController.getExecutor()
                        .execute(app.analytics.UploadEventTask(this, appId, name, bundle))
                }
            }
        }
    }

    fun recordUriEvent(view: String, attrs: Bundle) {
        val measurement = this.target as app.analytics.AppMeasurement
        val scheduler = measurement.executor
        val storage = measurement.preferences
        // The executor is checked for initialization and for the calling thread before any storage
        // is read.
        app.analytics.AppMeasurement.ensureInitialized(scheduler)
        scheduler.checkOnWorkerThread()
        // Nothing is stored on the service side or when attrs is empty. An empty view name becomes
        // the path "auto". For example, view "" with attrs {a="1"} is stored as "auto?a=1",
        // together with the current time.
        if (!measurement.config.isServiceSide()) {
            var uri: String? = null
            if (!attrs.isEmpty) {
                var path = view
                if (view.isEmpty()) {
                    path = "auto"
                }
                val builder = Uri.Builder()
                builder.path(path)
                // Each bundle key becomes one query parameter, in key-set order, with its value
                // read through getString.
                val it = attrs.keySet().iterator()
                while (it.hasNext()) {
                    val key = it.next()
                    builder.appendQueryParameter(key, attrs.getString(key))
                }
                uri = builder.build().toString()
            }
            // uri is still null when attrs is empty, so this check skips the write.
            if (!TextUtils.isEmpty(uri)) {
                app.analytics.AppMeasurement.ensureReady(storage)
                // The pending URI and its time are written together; hasRecordedTime and
                // isIntervalElapsed read that time back.
                storage.pendingValue.set(uri)
                storage.pendingTime.set(System.currentTimeMillis())
            }
        }
    }

    /**
     * False until a time has been recorded. After that, true only when the milliseconds since the
     * stored time strictly exceed the pendingValueMaxAge flag.
     */
    fun isIntervalElapsed(): Boolean {
        if (hasRecordedTime()) {
            val measurement = this.target as app.analytics.AppMeasurement
            val now = System.currentTimeMillis()
            val storage = measurement.preferences
            app.analytics.AppMeasurement.ensureReady(storage)
            // For example, with a stored time of 10000, a now of 16000 and a max age of 5000, 6000
            // > 5000 gives true. At a now of 15000, the difference equals the limit and gives
            // false.
            if (now - storage.pendingTime.get() > measurement.config.getLong(
                    null as String?,
                    app.analytics.Flags.pendingValueMaxAge
                )
            ) {
                return true
            }
        }
        return false
    }

    fun hasRecordedTime(): Boolean {
        val storage = (this.target as app.analytics.AppMeasurement).preferences
        app.analytics.AppMeasurement.ensureReady(storage)
        // A stored time of zero or below counts as none recorded.
        return storage.pendingTime.get() > 0L
    }

    fun flush() {
        (this.target as T0.y_2).s.Q()
    }

    /**
     * level selects the output channel. For 2 and 5, isFinished takes precedence over isActive,
     * and any unlisted level goes to verbose.
     */
    override fun zza(level: Int, message: String, list: List<Any?>, isFinished: Boolean, isActive: Boolean) {
        val component = this.target as app.analytics.ComponentBase
        val channel: app.analytics.Logger
        // Every branch makes sure the logger is initialized before a channel is taken from it.
        when (level) {
            1 -> {
                val logger = component.measurement.logger
                app.analytics.AppMeasurement.ensureInitialized(logger)
                channel = logger.error
            }

            2 -> {
                if (isFinished) {
                    val logger = component.measurement.logger
                    app.analytics.AppMeasurement.ensureInitialized(logger)
                    channel = logger.serviceWarning
                } else if (!isActive) {
                    val logger = component.measurement.logger
                    app.analytics.AppMeasurement.ensureInitialized(logger)
                    channel = logger.clientWarning
                } else {
                    val logger = component.measurement.logger
                    app.analytics.AppMeasurement.ensureInitialized(logger)
                    channel = logger.warning
                }
            }

            4 -> {
                val logger = component.measurement.logger
                app.analytics.AppMeasurement.ensureInitialized(logger)
                channel = logger.info
            }

            5 -> {
                if (isFinished) {
                    val logger = component.measurement.logger
                    app.analytics.AppMeasurement.ensureInitialized(logger)
                    channel = logger.serviceDebug
                } else if (!isActive) {
                    val logger = component.measurement.logger
                    app.analytics.AppMeasurement.ensureInitialized(logger)
                    channel = logger.clientDebug
                } else {
                    val logger = component.measurement.logger
                    app.analytics.AppMeasurement.ensureInitialized(logger)
                    channel = logger.debug
                }
            }

            else -> {
                val logger = component.measurement.logger
                app.analytics.AppMeasurement.ensureInitialized(logger)
                channel = logger.verbose
            }
        }

        // The number of arguments picks the call. One value goes before the message, two or three
        // go after it, and an empty list or one with four or more entries logs only the message,
        // so a four-entry list loses all its values.
        when (list.size) {
            1 -> channel.logValue(
                list[0],
                message
            )

            2 -> channel.logValues(
                message,
                list[0],
                list[1]
            )

            3 -> channel.logValues(
                message,
                list[0],
                list[1],
                list[2]
            )

            else -> channel.log(message)
        }
    }

    override fun onMethodCall(call: Q4.n_2, result: Q4.p_2) {
        when (mode) {
            20 -> {
                val channelOwner = this.target as MultiplexedHandler
                // Mode 20 instances come from the mode-21 constructor, so this target is that
                // owner. Until the owner's target is set, calls return without any reply to
                // result.
                if (channelOwner.target == null) {
                    return
                }
                val method = call.a
                val arguments = call.b

                // Names not listed map to -1 and are answered through c.
                val methodIndex: Int = when (method) {
                    "create" -> 0
                    "offset" -> 1
                    "resize" -> 2
                    "clearFocus" -> 3
                    "synchronizeToNativeViewHierarchy" -> 4
                    "touch" -> 5
                    "setDirection" -> 6
                    "dispose" -> 7
                    else -> -1
                }

                when (methodIndex) {
                    0 -> {
                        val createMessage = arguments as Map<*, *>

                        // hybrid counts only when the key exists and holds true; when it is
                        // absent, it is false.
                        val hybrid = createMessage.containsKey("hybrid") && (createMessage["hybrid"] as Boolean)

                        val viewCreateMessage: ByteBuffer? =
                            if (createMessage.containsKey("params")) {
                                ByteBuffer.wrap(createMessage["params"] as ByteArray)
                            } else null

                        try {
                            // A non-hybrid create passes the given geometry, with top and left
                            // defaulting to 0.0, and a last int of 2 when hybridFallback is true
                            // or 1 otherwise. A hybrid create passes zero geometry and 3.
                            if (!hybrid) {
                                val fallback = createMessage.containsKey("hybridFallback") &&
                                    (createMessage["hybridFallback"] as Boolean)

                                // id, width, height and direction are cast without a presence
                                // check, so they must be present with those types.
                                val viewId = createMessage["id"] as Int
                                val viewType = createMessage["viewType"] as String?
                                val top: Double = if (createMessage.containsKey("top")) (createMessage["top"] as Double) else 0.0
                                val left: Double = if (createMessage.containsKey("left")) (createMessage["left"] as Double) else 0.0
                                val width: Double = createMessage["width"] as Double
                                val height: Double = createMessage["height"] as Double
                                val direction = createMessage["direction"] as Int

                                (channelOwner.target as P4.g_2).q(
                                    P4.d_2(viewId, viewType, top, left, width, height, direction, if (fallback) 2 else 1, viewCreateMessage)
                                )
                                // The create handlers do not return normally.
                                throw NullPointerException()
                            }
                            val viewId = createMessage["id"] as Int
                            val viewType = createMessage["viewType"] as String?
                            val direction = createMessage["direction"] as Int

                            (channelOwner.target as P4.g_2).e(
                                P4.d_2(viewId, viewType, 0.0, 0.0, 0.0, 0.0, direction, 3, viewCreateMessage)
                            )
                            throw NullPointerException()
                        } catch (e: IllegalStateException) {
                            // Only an IllegalStateException from the handlers is answered, with
                            // code "error" and the full stack trace as details.
                            val stackTraceString = Log.getStackTraceString(e)
                            (result as P4.h_2).b(null, "error", stackTraceString)
                        }
                    }

                    1 -> {
                        val map = arguments as Map<*, *>
                        try {
                            (channelOwner.target as P4.g_2).f(
                                map["id"] as Int,
                                map["top"] as Double,
                                map["left"] as Double
                            )
                            (result as P4.h_2).a(null)
                        } catch (e: IllegalStateException) {
                            val stackTraceString = Log.getStackTraceString(e)
                            (result as P4.h_2).b(null, "error", stackTraceString)
                        }
                    }

                    2 -> {
                        val map = arguments as Map<*, *>
                        // The resize request is built before the try block, and the reply is left
                        // to ResizeResultCallback rather than sent here.
                        val resizeRequest = P4.f_2(
                            map["id"] as Int,
                            map["width"] as Double,
                            map["height"] as Double
                        )
                        try {
                            (channelOwner.target as P4.g_2).c(
                                resizeRequest,
                                ResizeResultCallback(result as P4.h_2)
                            )
                        } catch (e: IllegalStateException) {
                            val stackTraceString = Log.getStackTraceString(e)
                            (result as P4.h_2).b(null, "error", stackTraceString)
                        }
                    }

                    3 -> {
                        val viewId = arguments as Int
                        try {
                            (channelOwner.target as P4.g_2).m(viewId)
                            (result as P4.h_2).a(null)
                        } catch (e: IllegalStateException) {
                            val stackTraceString = Log.getStackTraceString(e)
                            (result as P4.h_2).b(null, "error", stackTraceString)
                        }
                    }

                    4 -> {
                        val synchronize = arguments as Boolean
                        try {
                            (channelOwner.target as P4.g_2).d(synchronize)
                            (result as P4.h_2).a(null)
                        } catch (e: IllegalStateException) {
                            val stackTraceString = Log.getStackTraceString(e)
                            (result as P4.h_2).b(null, "error", stackTraceString)
                        }
                    }

                    5 -> {
                        // Touch arguments are positional, sixteen entries in all: 1 and 2 may be
                        // any Number, 5 and 6 pass through uncast, 9 and 10 arrive as Double and
                        // are narrowed to Float, and 15 is widened to Long.
                        val touchArgs = arguments as List<*>

                        val touch = P4.e(
                            touchArgs[0] as Int,
                            touchArgs[1] as Number,
                            touchArgs[2] as Number,
                            touchArgs[3] as Int,
                            touchArgs[4] as Int,
                            touchArgs[5],
                            touchArgs[6],
                            touchArgs[7] as Int,
                            touchArgs[8] as Int,
                            (touchArgs[9] as Double).toFloat(),
                            (touchArgs[10] as Double).toFloat(),
                            touchArgs[11] as Int,
                            touchArgs[12] as Int,
                            touchArgs[13] as Int,
                            touchArgs[14] as Int,
                            (touchArgs[15] as Number).toLong()
                        )
                        try {
                            (channelOwner.target as P4.g_2).t(touch)
                            (result as P4.h_2).a(null)
                        } catch (e: IllegalStateException) {
                            val stackTraceString = Log.getStackTraceString(e)
                            (result as P4.h_2).b(null, "error", stackTraceString)
                        }
                    }

                    6 -> {
                        val map = arguments as Map<*, *>
                        val viewId = map["id"] as Int
                        val direction = map["direction"] as Int
                        try {
                            (channelOwner.target as P4.g_2).g(viewId, direction)
                            (result as P4.h_2).a(null)
                        } catch (e: IllegalStateException) {
                            val stackTraceString = Log.getStackTraceString(e)
                            (result as P4.h_2).b(null, "error", stackTraceString)
                        }
                    }

                    7 -> {
                        val viewId = (arguments as Map<*, *>)["id"] as Int

                        try {
                            (channelOwner.target as P4.g_2).r(viewId)
                            (result as P4.h_2).a(null)
                        } catch (e: IllegalStateException) {
                            val stackTraceString = Log.getStackTraceString(e)
                            (result as P4.h_2).b(null, "error", stackTraceString)
                        }
                    }

                    else -> {
                        (result as P4.h_2).c()
                    }
                }
            }

            else -> {
                // Other modes serve the Scribe methods from an h2.i_2 target; while its b is null,
                // calls return without replying.
                val scribeChannel = this.target as h2.i_2
                if (scribeChannel.b == null) {
                    return
                }

                when (call.a) {
                    "Scribe.isFeatureAvailable" -> {
                        try {
                            val plugin = scribeChannel.b

                            // Below API 34, isFeatureAvailable answers false instead of an error,
                            // while isStylusHandwritingAvailable answers an error below that
                            // level.
                            val available: Boolean =
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                    plugin.c.isStylusHandwritingAvailable
                                } else {
                                    false
                                }

                            (result as P4.h_2).a(available)
                        } catch (e: IllegalStateException) {
                            (result as P4.h_2).b(null, "error", e.message)
                        }
                    }

                    "Scribe.startStylusHandwriting" -> {
                        // Handwriting is started on plugin.c with plugin.b as the argument. Error
                        // replies on this channel carry only the exception message, not the stack
                        // trace used for platform views.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            (result as P4.h_2).b(
                                null,
                                "error",
                                "Requires API level 33 or higher."
                            )
                        } else {
                            try {
                                val plugin = scribeChannel.b

                                plugin.c.startStylusHandwriting(plugin.b)
                                (result as P4.h_2).a(null)
                            } catch (e: IllegalStateException) {
                                (result as P4.h_2).b(null, "error", e.message)
                            }
                        }
                    }

                    "Scribe.isStylusHandwritingAvailable" -> {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            (result as P4.h_2).b(
                                null,
                                "error",
                                "Requires API level 34 or higher."
                            )
                        } else {
                            try {
                                val available =
                                    scribeChannel.b.c
                                        .isStylusHandwritingAvailable
                                (result as P4.h_2).a(available)
                            } catch (e: IllegalStateException) {
                                (result as P4.h_2).b(null, "error", e.message)
                            }
                        }
                    }

                    else -> {
                        (result as P4.h_2).c()
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun backEventToMap(backEvent: BackEvent): HashMap<String?, Any?> {
            // All three keys are always put, so touchOffset is present even when its value is
            // null.
            val map: HashMap<String?, Any?> = HashMap(3)

            val touchX: Float = backEvent.touchX
            val touchY: Float = backEvent.touchY
            // A NaN in either coordinate gives null for the whole offset; for example, touchX 12.5
            // with touchY NaN sends null, not a one-sided pair.
            map.put(
                "touchOffset",
                if (!touchX.isNaN() && !touchY.isNaN()) Arrays.asList(touchX, touchY) else null
            )

            map.put("progress", backEvent.getProgress())
            map.put("swipeEdge", backEvent.getSwipeEdge())

            return map
        }

        /**
         * The result is built in mode 3, with the state as its target.
         */
        @JvmStatic
        fun ofCharacter(code: String?): MultiplexedHandler {
            val status: app.analytics.ConsentStatus
            // A null or empty code, or one longer than one character, gives UNINITIALIZED;
            // otherwise ConsentStatus.of receives its single character. For example, "1" goes to
            // of('1') and "12" gives UNINITIALIZED.
            if (TextUtils.isEmpty(code) || code!!.length > 1) {
                status = app.analytics.ConsentStatus.UNINITIALIZED
            } else {
                status = app.analytics.ConsentStatus.of(code[0])
            }

            return MultiplexedHandler(status, 3)
        }
    }
}
