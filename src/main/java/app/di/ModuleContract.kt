package app.di

/**
 * Declares no members, so implementing it adds no obligations.
 */
interface ModuleContract
