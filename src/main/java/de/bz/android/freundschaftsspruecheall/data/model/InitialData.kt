/*
 * Holds poem texts, imprint records and metadata records as one value, each grouped under a string
 * key.
 */
package de.bz.android.freundschaftsspruecheall.data.model

import de.bz.android.freundschaftsspruecheall.data.db.entity.ImprintDb
import de.bz.android.freundschaftsspruecheall.data.db.entity.MetadataDb

data class InitialData(
    val poems: Map<String, Map<Long, String>>,
    val imprint: Map<String, ImprintDb>,
    val metadata: Map<String, MetadataDb>
)
