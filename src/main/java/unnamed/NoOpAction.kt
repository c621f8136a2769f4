/*
 * Callbacks that do nothing for kinds 0 and 1; any other kind throws NullPointerException.
 */
package unnamed

class NoOpAction(private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0, 1 -> {}
            else -> throw NullPointerException()
        }
    }

    companion object {
        val INSTANCE = NoOpAction(0)
        val INSTANCE2 = NoOpAction(1)
    }
}
