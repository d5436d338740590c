/*
 * Lets native-backed objects be released explicitly, or through `use`, since close just calls
 * destroy.
 */
package uniffi.kapun_dcql_mdoc_rust

/**
 * @suppress
 */
interface Disposable : AutoCloseable {
    fun destroy()

    override fun close(): Unit = destroy()

    companion object {
        // Destroys each Disposable among the arguments and skips nulls and values of other types.
        fun destroy(vararg args: Any?) {
            args.filterIsInstance<Disposable>()
                .forEach(Disposable::destroy)
        }
    }
}
