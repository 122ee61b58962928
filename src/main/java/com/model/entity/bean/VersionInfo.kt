package com.model.entity.bean

/** The version_message_info config value: the newest version, its notes, where to get it, whether it is required. */
class VersionInfo {
    var versionId: String? = null
    var versionBody: String? = null
    var downloadUrl: String? = null
    /**
     * Boolean? so an absent field stays null instead of becoming false.
     */
    var mustUpdate: Boolean? = null
}
