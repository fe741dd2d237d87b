/*
 * P fetches a value through u1.g_2.w, using a kind-0 MultiplexLambda that writes it into a Ref
 * holder; C0 calls b() on the held handle and then sets handle to null.
 */
package app.callbacks

import kotlin.jvm.internal.Ref

/**
 * Reads a handle from a composition local and holds it while [active] is set.
 */
class EffectModifierNode : z0.n_2(), u1.m_2, u1.f1_2 {
    var handle: z.e0_2? = null
    var active: Boolean = false

    override fun C0() {
        val current = handle
        if (current != null) {
            current.b()
        }
        handle = null
    }

    override fun P() {
        val holder = Ref.ObjectRef<Any?>()
        u1.g_2.w(this, MultiplexLambda(holder, 0, this))
        // When active is false the fetched value is discarded and handle keeps whatever it held
        // before.
        val newHandle = holder.element as z.e0_2?
        if (active) {
            val previous = handle
            if (previous != null) {
                previous.b()
            }
            if (newHandle != null) {
                newHandle.a()
            }
            handle = newHandle
        }
    }
}
