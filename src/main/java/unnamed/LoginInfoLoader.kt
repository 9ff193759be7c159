/*
 * Builds the library database from the view model's context, queries its login info and emits the
 * result to the collector.
 */
package unnamed

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity

class LoginInfoLoader(private val viewModel: LoginViewModel) : suspend (SuspendAction<Any?>) -> Unit {
    override suspend fun invoke(collector: SuspendAction<Any?>) {
        val database = LibraryFactory.create(viewModel.context())
        val dao = database.loginInfoDao()
        // The nullable cast lets a missing row reach the collector as null.
        val loginInfo = FileIconUtils.query(dao.db, true, false, ReceiverQueryFilter(11)) as NasLoginInfoEntity?
        collector.emit(loginInfo)
    }
}
