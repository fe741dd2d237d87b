/*
 * Sets the pointer icon from hover events. On the main pass, a type-4 event marks the node as
 * hovering and applies an icon, while a type-5 event clears hovering and resets the icon.
 * updatePointerIcon prefers the callback of a node that u1.g_2.B places in its ref over this
 * node's own, and falls back to s_2.a. resetPointerIcon lets such a node reapply its icon, or else
 * sets s_2.a. When no r_2 is found, no icon is set.
 */
package app.ui2

import kotlin.jvm.internal.Ref
import app.ui2.k_2
import app.ui2.l_2
import app.ui2.n_2
import app.ui2.q_2
import app.ui2.r_2
import app.ui2.s_2
import u1.m_2
import u1.p1_2
import u1.u1_2
import v1.s1_2
import v1.v_2
import v1.y0_2

class PointerHoverIconNode(
    var callback: q_2?,
    var overrideDescendants: Boolean
): z0.n_2(), u1_2, p1_2, m_2 {

    var hovering: Boolean = false

    // Key by which hover icon nodes find each other in the tree.
    override fun v(): Any = "androidx.compose.ui.input.pointer.PointerHoverIcon"

    override fun B0() {
        this.hovering = false
        this.resetPointerIcon()
    }

    fun updatePointerIcon() {
        val ref = Ref.ObjectRef<PointerHoverIconNode?>()
        u1.g_2.B(this, n_2(2, ref))
        // A node placed in ref by the traversal overrides this node's callback.
        val callback = ref.element?.callback ?: this.callback
        val r = u1.g_2.p(this, s1_2.r) as r_2?
        if (r != null) {
            val v = r as v_2
            val icon = callback ?: s_2.a
            y0_2.a.a(v.a, icon)
        }
    }

    fun resetPointerIcon() {
        val ref = Ref.ObjectRef<PointerHoverIconNode?>()
        u1.g_2.B(this, n_2(0, ref))
        val current: PointerHoverIconNode? = ref.element
        if (current != null) {
            current.updatePointerIcon()
        } else {
            val service = u1.g_2.p(this, s1_2.r) as r_2?
            if (service != null) {
                val v = service as v_2
                val defaultIcon = s_2.a
                y0_2.a.a(v.a, defaultIcon)
            }
        }
    }

    fun onHoverStart() {
        val t = Ref.BooleanRef()
        t.element = true
        // Unless overrideDescendants is set, the f0.g0_2 check may clear t and keep this node from
        // applying its icon.
        if (!overrideDescendants) u1.g_2.D(this, f0.g0_2(t))
        if (t.element) updatePointerIcon()
    }

    override fun I(pointerEvent: k_2, pass: l_2, bounds: Long) {
        if (pass == l_2.Main) {
            if (s_2.a(pointerEvent.d, 4)) {
                this.hovering = true
                this.onHoverStart()
            } else if (s_2.a(pointerEvent.d, 5)) {
                this.hovering = false
                this.resetPointerIcon()
            }
        }
    }

    override fun h0() {}

}
