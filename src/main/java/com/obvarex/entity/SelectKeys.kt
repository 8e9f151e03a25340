/*
 * Holds fixed lists of field-name strings, one list per record kind such as profile, event, album,
 * device and pack. Each list is built once, when the object is first accessed, and cannot be
 * changed afterwards. The strings have to match the stored field names exactly, including case.
 */
package com.obvarex.entity

object SelectKeys {

    val profile = listOf(
        "userId",
        "businessName",
        "profilePic",
        "coverPhoto",
        "phone",
        "email",
        "website",
        "about",
        "portfolioImages",
        "socialLinkTypes1",
        "socialLinks1",
        "sampleEventChannels"
    )

    /**
     * This is the longest list, at twenty-two keys, and it mixes face-indexing timestamps and
     * build-compatibility fields with ownership and visibility flags.
     */
    val event = listOf(
        "name",
        "userId",
        "photoCount",
        "createdAt",
        "expiresAt",
        "isPhotographerDeleted",
        "isArchived",
        "isOpen",
        "channel",
        "hashId",
        "owners",
        "facesEnabledAt",
        "facesLastIndexedAt",
        "isFacesExpired",
        "albumsOrder",
        "coverPhotoS3Key",
        "minEventBuildRequired",
        "maxPhotos",
        "sortBy",
        "whitelabelId",
        "isPrivateFaces",
        "isRegistrationRequired"
    )

    val album = listOf(
        "name",
        "userId",
        "photoCount",
        "createdAt",
        "coverPhotoS3Key",
        "eventAdmins",
        "event"
    )

    val videoLink = listOf(
        "name",
        "link",
        "thumbnailURL"
    )

    val photo = listOf(
        "name",
        "s3FileName",
        "event",
        "album"
    )

    /**
     * Device keys cover platform and app versions, creation and launch times, followed and muted
     * channels, the logged-in user and a token.
     */
    val device = listOf(
        "model",
        "version",
        "versionInt",
        "systemName",
        "locale",
        "appVersion",
        "productVersion",
        "productBuild",
        "whitelabelId",
        "createdAt",
        "lastLaunchedAt",
        "channels",
        "followedEvents",
        "maxEventBuildSupported",
        "loggedInUserId",
        "token",
        "mutedChannels"
    )

    val permission = listOf(
        "userId",
        "userName",
        "state",
        "permissionType",
        "askToUser",
        "event",
        "createdDate"
    )

    val favorite = listOf(
        "event",
        "userId",
        "favorites"
    )

    @Suppress("SpellCheckingInspection")
    val journey = listOf(
        "event",
        "createdAt",
        "whitelabelId",
        "device",
        "events",
        "eventJourneys",
        "event",
        "deviceSystem"
    )

    /**
     * Pack keys share title, photos and isOpen with PurchaseEntity but use validityInMonths where
     * PurchaseEntity has validity.
     */
    val pack = listOf(
        "createdAt",
        "isFree",
        "photos",
        "validityInMonths",
        "title",
        "isOpen"
    )

    val post = listOf(
        "text",
        "createdAt",
        "link",
        "thumbnailURL"
    )

    /**
     * It is spelled favouritePhotos, unlike the favorites key above, and that exact spelling has
     * to be kept.
     */
    val legacyFavorites = listOf(
        "favouritePhotos"
    )
}
