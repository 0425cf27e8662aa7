package ru.welrozo.rkmobwaiter5.domain

class MobwaiterInteractorImpl(private val mobwaiterRepository: MobwaiterRepository) : MobwaiterInteractor {

    override suspend fun clearInstanceGUID(): Boolean {
        mobwaiterRepository.clearInstanceGUID()
        // Always true; a failing repository call throws rather than returning false.
        return true
    }

}
