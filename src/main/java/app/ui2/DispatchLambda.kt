/*
 * Routes many small callbacks through one class. Each DispatchLambda pairs an integer id with one
 * captured object, and invoke(Any?) branches on that id to cast both the argument and the captured
 * value to the types the branch expects. Ids 0 and 11, and any id outside 0 to 27, pass the
 * argument to handleThrowable as a Throwable. Ids 19 and 21 pass it to invoke(String) as a String.
 * The remaining ids do their work inline, from registering navigation routes to building Android
 * views. If the id does not match the captured object, the call fails at the first cast.
 */
package app.ui2

import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import androidx.datastore.preferences.protobuf.t0_2
import app.exclusions.ExclusionsLambdas
import app.exclusions.ExclusionsRowLambda
import app.exclusions.ItemKeyLambda
import app.exclusions.ParticipantKey
import app.navigation.BoolNavArgument
import app.navigation.ComposableDestination
import app.navigation.ComposableScreen
import app.navigation.DefaultNavArgument
import app.navigation.EnumNavArgument
import app.navigation.FloatNavArgument
import app.navigation.IntNavArgument
import app.navigation.LongNavArgument
import app.navigation.NonNullableNavArgument
import app.navigation.NullableNavArgument
import app.navigation.ParcelNavArgument
import app.navigation.ReferenceNavArgument
import app.navigation.StringNavArgument
import app.navigation.TransitionSpec
import app.navigation2.ListLambda
import app.needhelp.HelpWebViewClient
import com.dorrolor.amigoinvisible22.models.GroupWithUsers
import com.dorrolor.amigoinvisible22.models.User
import com.dorrolor.amigoinvisible22.ui.screens.exclusions.ExclusionsViewModel
import com.dorrolor.amigoinvisible22.ui.screens.findgroup.FindGroupViewModel
import com.dorrolor.amigoinvisible22.ui.screens.grouplist.GroupListViewModel
import com.dorrolor.amigoinvisible22.ui.screens.joingroup.JoinGroupViewModel
import com.dorrolor.amigoinvisible22.ui.screens.needhelp.NeedHelpViewModel
import kotlin.collections.ArrayDeque
import kotlin.jvm.internal.Lambda
import app.ui2.n0_2
import s1.f0_2
import s1.f1_2
import u1.c1_2
import v1.w1_2
import v1.w2_2

/**
 * One function object shared by several lambdas; [id] selects the body that runs.
 */
class DispatchLambda(
    val id: Int,
    val captured: Any?,
): Lambda<Any?>(1), (Any?) -> Any? {

    // Bodies of the lambdas that receive a Throwable.
    fun handleThrowable(cause: Throwable?) {
        when (id) {
            0 -> {
                // Hands the cause to request.E and then clears E, so a later call on the same
                // request finds null and calls nothing.
                val request = captured as n0_2
                request.E?.g(cause)
                request.E = null
            }
            11 -> {
                // A null cause has nothing to report; only a non-null cause is wrapped in v3.j_2
                // and passed to g.k.
                if (cause != null) {
                    (captured as v3.i0).g.k(v3.j_2(cause))
                }
                val holder = captured as v3.i0
                // The removal from the shared v3.i0.j map runs under the v3.i0.k lock whether or
                // not a cause was given, so every id-11 call drops the holder's absolute path
                // entry.
                synchronized(v3.i0.k) {
                    v3.i0.j.remove(holder.d().absolutePath)
                }
            }
            28 -> (captured as id.h_2).b()
            else -> {
                t0_2.A(captured)
                throw NullPointerException()
            }
        }
    }

    /**
     * Writes the text into the view model chosen by id: 19 goes to FindGroupViewModel.groupCode,
     * and any other id treats captured as a JoinGroupViewModel and writes joinCode.
     */
    fun invoke(s: String) {
        when (id) {
            19 -> {
                val model = captured as FindGroupViewModel
                model.groupCode.value = s
            }
            else -> {
                val model = captured as JoinGroupViewModel
                model.joinCode.value = s
            }
        }
    }

    /**
     * Each branch's last expression is the lambda's result; branches with nothing to return yield
     * Unit.
     */
    override fun invoke(arg: Any?): Any? = when(id) {
        0 -> {
            handleThrowable(arg as Throwable?)
            Unit
        }
        1 -> {
            val entry = arg as Map.Entry<*, *>
            val key = entry.key
            val f1 = entry.value as f1_2
            val state = captured as f0_2
            // Looks up the entry's key in state.O. Any index outside 0 until state.G counts as out
            // of range: with G = 3, indexes -1 and 3 call f1.a() and yield true, while 0, 1 and 2
            // yield false.
            val index = state.O.k(key)
            if (index < 0 || index >= state.G) {
                f1.a()
                true
            } else {
                false
            }
        }
        2 -> {
            val b = arg as u1.b_2
            // Does nothing unless b.v() holds; when b().b is set, b.s() runs before the lines are
            // read.
            if (b.v()) {
                if (b.b().b) b.s()
                val lines = b.b().i
                val alignments = captured as u1.a_2
                for ((key, value) in lines) {
                    u1.a_2.a(alignments, key as s1.a_2, (value as Number).toInt(), b.l())
                }
                // Walks outward through the M links from b.l(), adding every line each coordinator
                // holds, until it reaches alignments.a.l(); the !! throws if the chain ends before
                // that node.
                var coordinator = b.l().M!!
                while (coordinator != alignments.a.l()) {
                    for (line in alignments.c(coordinator).keys) {
                        u1.a_2.a(alignments, line, alignments.d(coordinator, line), coordinator)
                    }
                    coordinator = coordinator.M!!
                }
            }
            Unit
        }
        3 -> {
            val m = arg as z0.m_2
            (captured as p0.h_2).b(m)
            true
        }
        4 -> {
            val layer = arg as f1.p_2
            val c1 = captured as c1_2
            // When c1.K.C() holds, the layer work runs through the snapshot observer and b0 is
            // cleared; otherwise only b0 is set to true.
            if (c1.K.C()) {
                val snapshotObserver = (u1.g_2.z(c1.K) as v1.y_2).snapshotObserver
                snapshotObserver.a(c1, u1.f_2.K, t.r0_2(c1, 12, layer))
                c1.b0 = false
            } else {
                c1.b0 = true
            }
            Unit
        }
        5 -> c.c_2(7, captured as w1_2)
        6 -> {
            // The compareAndSet on the shared flag lets only the call that switches it from false
            // to true call n(Unit); calls that find it already true do nothing.
            if (v1.b2_2.b.compareAndSet(false, true)) (captured as dd.g_2<Unit>).n(Unit)
            Unit
        }
        7 -> {
            z1.u_2.f(arg as z1.w_2, (captured as z1.h_2).a)
            Unit
        }
        8 -> {
            val request = arg as g2.p0_2
            val resolver = captured as g2.t_2
            val b = request.b
            val c = request.c
            val d = request.d
            val e = request.e
            // Copies the request with its first field set to null while keeping b through e,
            // resolves that copy and returns its value.
            resolver.a(g2.p0_2(null, b, c, d, e)).value
        }
        // Formats the quoted c() followed by b(): for example, c() = x and b() = 1 give 'x' 1.
        9 -> {
            val b = arg as g2.b0_2
            "'${b.c()}' ${b.b()}"
        }
        10 -> {
            (captured as androidx.compose.ui.node.a_2).T(arg as n2.b_2)
            Unit
        }
        11 -> {
            handleThrowable(arg as Throwable?)
            Unit
        }
        12 -> {
            val s = arg as String
            val w = captured as k4.w_2
            val b = w.b
            val values = (w.f.value as Map<*, *>).values
            // Gathers what each navigator's b contributes into one list, joins w.b to it, joins
            // w.i in front, and returns true only when s appears nowhere in the result.
            val collected = ArrayList<Any?>()
            for (navigator in values) {
                ic.o_2.v1((navigator as k4.t_2).b, collected)
            }
            val combined = ic.q_2.Q1(collected, b)
            !ic.q_2.Q1(w.i.value as List<*>, combined).contains(s)
        }
        13 -> {
            val b1 = arg as Bundle?
            val navController = ob.a_2.b(captured as Context)
            b1?.apply {
                // The class loader is set before any parcelable is read from the bundle.
                classLoader = navController.a.classLoader
                navController.d = getBundle("android-support-nav:controller:navigatorState")
                navController.e = getParcelableArray("android-support-nav:controller:backStack")
                // The per-id back stack map is cleared before refilling, so no entries from an
                // earlier restore remain.
                val backStackStates = navController.n
                backStackStates.clear()
                val intArray = getIntArray("android-support-nav:controller:backStackDestIds")
                val stringArrayList = getStringArrayList("android-support-nav:controller:backStackIds")
                // Destination ids and back stack ids are paired by position: ids [5, 9] with ["a",
                // "b"] map 5 to a and 9 to b. The map is filled only when both arrays are present.
                if (intArray != null && stringArrayList != null) {
                    var index = 0
                    for (destId in intArray) {
                        navController.m.put(destId, stringArrayList[index])
                        index++
                    }
                }
                val stringArrayList2 = getStringArrayList("android-support-nav:controller:backStackStates")
                if (stringArrayList2 != null) {
                    // Each listed id has its own parcelable array, stored under the
                    // backStackStates key with the id appended; ids with no array are skipped.
                    for (obj in stringArrayList2) {
                        val parcelableArray = getParcelableArray("android-support-nav:controller:backStackStates:$obj")
                        if (parcelableArray != null) {
                            val deque = ArrayDeque<k4.m_2>(parcelableArray.size)
                            for (obj2 in parcelableArray) {
                                deque.addLast(obj2 as k4.m_2)
                            }
                            backStackStates.put(obj, deque)
                        }
                    }
                }
                navController.f = getBoolean("android-support-nav:controller:deepLinkHandled")
            }
            navController
        }
        14 -> {
            val b = arg as k4.b0_2
            val t = listOf(
                ma.l1_2.V("shareId", NonNullableNavArgument)
            )
            val d0 = captured as k4.d0_2
            // Registers each route with the builder. The {name} placeholders in a route match the
            // argument names listed for it, and each ComposableDestination wraps d0 with its own
            // index.
            n8.h_2.g(b, "group-list", t, null, null, null, v0.b_2(ComposableDestination(d0, 6), true, -2127745615), 124)
            // Routes that pass o1 and o get ENTER_SLIDE and EXIT_SLIDE_SHORT in those argument
            // slots; group-list and group-detail pass null there instead.
            val o = TransitionSpec.EXIT_SLIDE_SHORT
            val o1 = TransitionSpec.ENTER_SLIDE
            n8.h_2.g(b, "new-group", null, o1, null, o, v0.b_2(ComposableDestination(d0, 7), true, -1555016870), 54)
            n8.h_2.g(b, "find-group", null, o1, null, o, v0.b_2(ComposableDestination(d0, 8), true, -1769846023), 54)
            val t2 = listOf(
                ma.l1_2.V("group", DefaultNavArgument)
            )
            n8.h_2.g(b, "group-detail/{group}", t2, null, null, null, v0.b_2(ComposableDestination(d0, 9), true, -1984675176), 124)
            val t4 = listOf(
                    ma.l1_2.V("group", ReferenceNavArgument)
                )
            n8.h_2.g(b, "join-group/{group}", t4, o1, null, o, v0.b_2(ComposableDestination(d0, 10), true, 2095462967), 52)
            val t5 = listOf(
                    ma.l1_2.V("group", ParcelNavArgument)
                )
            n8.h_2.g(b, "need-help/{group}", t5, o1, null, o, v0.b_2(ComposableDestination(d0, 0), true, 1880633814), 52)
            val t6 = listOf(
                    ma.l1_2.V("group", StringNavArgument),
                    ma.l1_2.V("outcomeName", IntNavArgument)
                )
            n8.h_2.g(b, "group-outcome/{group}/{outcomeName}", t6, o1, null, o, v0.b_2(ComposableDestination(d0, 1), true, 1665804661), 52)
            val t7 = listOf(
                    ma.l1_2.V("group", LongNavArgument)
                )
            n8.h_2.g(b, "premium-info/{group}", t7, o1, null, o, v0.b_2(ComposableDestination(d0, 2), true, 1450975508), 52)
            val t8 = listOf(
                    ma.l1_2.V("group", FloatNavArgument),
                    ma.l1_2.V("user", BoolNavArgument)
                )
            n8.h_2.g(b, "exclusions/{group}/{user}", t8, o1, null, o, v0.b_2(ComposableDestination(d0, 3), true, 1236146355), 52)
            val t9 = listOf(
                    ma.l1_2.V("group", NullableNavArgument)
                )
            n8.h_2.g(b, "edit-group/{group}", t9, o1, null, o, v0.b_2(ComposableDestination(d0, 4), true, 1021317202), 52)
            val t10 = listOf(
                ma.l1_2.V("group", EnumNavArgument)
            )
            // add-participant also passes ComposableScreen in the slot that every other route
            // leaves null.
            n8.h_2.g(b, "add-participant/{group}/{user}", t10, o1, ComposableScreen, o, v0.b_2(ComposableDestination(d0, 5), true, 1492268996), 20)
            Unit
        }
        15 -> {
            val context = arg as Context
            // Creates the view for the given context and applies the captured size and the unit
            // id. It then calls a with a request made from a fresh builder before returning the
            // view.
            val adView: h7.k_2 = h7.i_2(context)
            adView.setAdSize(captured as h7.g_2)
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000")
            val builder = h7.e_2()
            adView.a(h7.f_2(builder))
            adView
        }
        16 -> {
            d1.f_2.a(captured as d1.f_2)
            Unit
        }
        17 -> {
            val scope = arg as x.z_2
            // Items are added in order: the header, two fixed rows, one item per other
            // participant, and the footer.
            x.z_2.a(scope, ExclusionsLambdas.header)
            val model = captured as ExclusionsViewModel
            val c0 = ExclusionsRowLambda(model, 0)
            x.z_2.a(scope, v0.b_2(c0, true, 1645930339))
            val c1 = ExclusionsRowLambda(model, 1)
            x.z_2.a(scope, v0.b_2(c1, true, 1570091778))
            // Keeps every participation except the current user's: four participations that
            // include the user give three rows.
            val filteredParticipations = model.group.value.participations.filter {
                    it.userId != model.user.value.userId
                }
            val size = filteredParticipations.size
            val itemKey = ItemKeyLambda(ParticipantKey, filteredParticipations, 0)
            val content = ListLambda(filteredParticipations, 1, model)
            val b = v0.b_2(content, true, -632812321)
            val h = scope as x.h_2
            // Adds all size participant items in one call, keyed by itemKey and drawn by b.
            h.e.a(size, x.f_2(null, itemKey, b))
            x.z_2.a(scope, ExclusionsLambdas.footer)
            Unit
        }
        // True only when the number equals the captured user's id.
        18 -> (arg as Number).toInt() == (captured as User).userId
        19 -> {
            // Ids 19 and 21 both go through invoke(String), whose own id check chooses the view
            // model.
            invoke(arg as String)
            Unit
        }
        20 -> {
            val list = arg as List<GroupWithUsers>
            val model = captured as GroupListViewModel
            // Clearing before addAll makes groups match the new list exactly; refreshing is set to
            // false only after the list is replaced.
            model.groups.clear()
            model.groups.addAll(list)
            model.refreshing.value = false
            Unit
        }
        21 -> {
            invoke(arg as String)
            Unit
        }
        22 -> {
            val context = arg as Context
            val widget = WebView(context)
            val w2 = captured as w2_2
            // JavaScript, overview mode and wide viewport are on and zoom is off;
            // HelpWebViewClient built with the captured value handles the page.
            widget.settings.setJavaScriptEnabled(true)
            widget.setWebViewClient(HelpWebViewClient(w2))
            widget.settings.setLoadWithOverviewMode(true)
            widget.settings.setUseWideViewPort(true)
            widget.settings.setSupportZoom(false)
            widget
        }
        23 -> {
            val webView = arg as WebView
            // Loads the current helpOptions value as the page address.
            webView.loadUrl((captured as NeedHelpViewModel).helpOptions.value as String)
            Unit
        }
        // Rendering a self-reference as placeholder text keeps a collection that contains itself
        // from recursing through toString.
        24 -> if (arg === captured) "(this Collection)" else arg.toString()
        25 -> {
            val entry = arg as Map.Entry<*, *>
            val m = captured as ic.e_2
            val builder = StringBuilder()
            // The key and the value are each checked against the map itself for the same reason,
            // so an entry whose value is the map prints as k=(this Map).
            builder.append(if (entry.key === m) "(this Map)" else entry.key.toString())
            builder.append('=')
            builder.append(if (entry.value === m) "(this Map)" else entry.value.toString())
            builder.toString()
        }
        26 -> (captured as zc.f_2).l((arg as Number).toInt())
        27 -> zc.n_2.Y1(captured as CharSequence, arg as wc.d_2)
        else -> {
            // Any id outside 0 to 27, including 28, arrives here and is handled as a Throwable.
            handleThrowable(arg as Throwable?)
            Unit
        }
    }
}
