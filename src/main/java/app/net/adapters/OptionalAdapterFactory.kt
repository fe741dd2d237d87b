package app.net.adapters

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Optional

object OptionalAdapterFactory : AdapterFactory() {

    /**
     * Returning null lets Retrofit try its other factories; a raw Optional with no type argument
     * fails the ParameterizedType cast.
     */
    override fun get(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Adapter<*, *>? {

        // If the type is not Optional, return null
        if (TypeUtil.getRawType(type) != Optional::class.java) return null

        // Read the wrapped type argument (e.g. ResponseBody if Optional<ResponseBody> is passed)
        val wrappedType = TypeUtil.parameterUpperBound(0, type as ParameterizedType)

        // Get adapter for wrapped type
        val wrappedAdapter = retrofit.nextAdapter(wrappedType, annotations)

        // Return an adapter built on the wrapped adapter
        return kotlin.jvm.internal.a0_2(wrappedAdapter)
    }
}
