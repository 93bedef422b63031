package com.valvilio.tech.mobile.push.model.richcomponent

/**
 * The rich-push template a payload carries as JSON under "_rich_template" (read with Gson): a
 * collapsed banner and an expanded view, each naming its layout by id ("template_banner_01", ...).
 */
data class Template(val banner: Banner? = null, val extended: Extended? = null)

data class Banner(
    val id: String? = null,
    val media01: Media? = null,
    val text01: Text? = null,
    val text02: Text? = null
)

data class Extended(
    val id: String? = null,
    val media01: Media? = null,
    val media02: Media? = null,
    val text01: Text? = null,
    val text02: Text? = null,
    val button01: Button? = null,
    val button02: Button? = null,
    val button03: Button? = null,
    val buttonLayout: String? = null
)

/** What a tap does: type is launch_app, link, callback, no_action or open_count; uri for links. */
data class Action(val type: String? = null, val uri: String? = null)

data class Media(
    val type: String? = null,
    val source: String? = null,
    val sourceDarkMode: String? = null,
    val placeholder: String? = null,
    val preload: Boolean = false,
    val background: String? = null,
    val backgroundDarkMode: String? = null,
    val action: Action? = null,
    val alternativeTextContent: String? = null,
    val alternativeTextSize: String? = null,
    val alternativeTextColor: String? = null,
    val alternativeTextColorDarkMode: String? = null
)

data class Text(
    val content: String? = null,
    val size: String? = null,
    val style: String? = null,
    val color: String? = null,
    val colorDarkMode: String? = null,
    val background: String? = null,
    val backgroundDarkMode: String? = null
)

data class Button(
    val label: String? = null,
    val style: String? = null,
    val color: String? = null,
    val action: Action? = null,
    val isVisible: Boolean = true
)
