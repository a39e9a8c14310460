package home.observers

object ErrorReporter : (Throwable) -> Unit {

  override fun invoke(error: Throwable) {
    TODO("Report error to logger")
  }

}
