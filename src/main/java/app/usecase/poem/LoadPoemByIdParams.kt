/*
 * Names the poem to load and whether loading it counts as a read.
 */
package app.usecase.poem

data class LoadPoemByIdParams(val poemId: Long, val shouldIncreaseReadCount: Boolean)
