/*
 * Feeds a RecyclerView with big campaign banners, one row per element of banners. Each bind loads
 * the image, fills the deadline line and the entry-status badge, and attaches a
 * BannerClickListener built from the adapter and the row position. Deadline text and badge
 * visibility are set on every branch, so a recycled holder does not keep a previous banner's
 * deadline or status. Deadline parse and format failures are logged through loggerService rather
 * than thrown.
 */
package selnovik

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.campaign.BannerClickListener
import app.logging.LogDelegate
import app.logging.LogErrorType
import app.navdrawer.NavDrawerHighFiveController
import datetime.DateHelper
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.model.cyrovan.bigbanner.CyroVanBigBanners
import jp.co.valvilio.cytevan.android.view.uiservice.imageloader.ImageLoaderService
import jp.co.valvilio.cytevan.android.view.uiservice.webview.CommonWebViewListener

class EvolveBigBannerAdapter(
    val webViewListener: CommonWebViewListener,
    private val imageLoader: ImageLoaderService,
    private val dateService: DateHelper,
    private val loggerService: LogDelegate,
    private val navDrawerHighFiveController: NavDrawerHighFiveController
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var banners: List<CyroVanBigBanners> = listOf()

    override fun getItemCount(): Int {
        return banners.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates BigBannerViewHolder.
        val viewHolder: BigBannerViewHolder = holder as BigBannerViewHolder
        banners[position].imageUrl?.let {
            imageLoader.loadPlainImage(viewHolder.bannerImage.context, it, viewHolder.bannerImage, R.drawable.default_image)
        }

        // With neither field present a fixed no-deadline message is shown; if only entryStatus is
        // present, the deadline text set below ends up empty.
        if (banners[position].entryStatus == null && banners[position].campaignDeadline == null) {
            viewHolder.deadlineText.text = viewHolder.deadlineText.context.getString(R.string.evolve_big_banner_no_deadline_status)
        } else {
            var deadlineString = ""
            try {
                // The input pattern accepts an offset such as +09:00; the output pattern gives
                // month and day, a Japanese weekday abbreviation and HH:mm followed by まで. The
                // output is rendered in the device's default zone, since neither formatter sets
                // one.
                val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.JAPAN)
                val simpleDateFormat = SimpleDateFormat("M月d日(EEE)HH:mmまで", Locale.JAPAN)
                banners[position].campaignDeadline?.let {
                    // A null parse result falls back to an empty string; a parse failure is caught
                    // below and also leaves the text empty.
                    deadlineString = formatter.parse(it)?.let { deadlineDate ->
                        simpleDateFormat.format(deadlineDate)
                    } ?: ""
                }
            } catch (exception: ParseException) {
                loggerService.logException(exception, LogErrorType.ParseError)
            } catch (exception: IllegalArgumentException) {
                loggerService.logException(exception, LogErrorType.IllegalArgumentError)
            }
            viewHolder.deadlineText.text = deadlineString
        }
        // true and false pick the valid or invalid text and colour pair; a missing status hides
        // the badge with INVISIBLE, which keeps its space in the row.
        banners[position].entryStatus?.let {
            val entryStatus: Boolean = it
            viewHolder.deadlineText.context.apply {
                viewHolder.entryStatusText.visibility = View.VISIBLE
                if (entryStatus) {
                    viewHolder.entryStatusText.text = this.getText(R.string.evolve_big_banner_entry_valid)
                    viewHolder.entryStatusText.setTextColor(this.getColor(R.color.evolve_discovery_big_banner_valid_entry_text_color))
                    viewHolder.entryStatusText.backgroundTintList = ColorStateList.valueOf(this.getColor(R.color.evolve_discovery_big_banner_valid_entry))
                } else {
                    viewHolder.entryStatusText.text = this.getText(R.string.evolve_big_banner_entry_invalid)
                    viewHolder.entryStatusText.setTextColor(this.getColor(R.color.evolve_discovery_big_banner_invalid_entry_text_color))
                    viewHolder.entryStatusText.backgroundTintList = ColorStateList.valueOf(this.getColor(R.color.evolve_discovery_big_banner_invalid_entry))
                }
            }
        } ?: run {
            viewHolder.entryStatusText.visibility = View.INVISIBLE
        }
        // The listener captures the position at bind time, so it is rebuilt on every bind rather
        // than kept from the recycled holder.
        viewHolder.itemView.setOnClickListener(BannerClickListener(this, position))

        // Content descriptions are only set for the automation QA flavor
        if ("release" == "automationqa") {
            viewHolder.bannerImage.contentDescription = "ed_bb_iv_$position"
            viewHolder.deadlineText.contentDescription = "ed_bb_td_$position"
            viewHolder.entryStatusText.contentDescription = "ed_bb_tes_$position"
        }
    }

    /**
     * The view-type argument is ignored because every row uses the same layout; attachToRoot is
     * false since RecyclerView adds the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, index: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.evolve_discovery_big_banner_item, parent, false)
        return BigBannerViewHolder(itemView)
    }

    /**
     * Looks up its three views once; requireViewById throws if the layout lacks any of these ids.
     */
    class BigBannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var bannerImage: ImageView
        var deadlineText: TextView
        var entryStatusText: TextView

        init {
            bannerImage = view.requireViewById<ImageView>(R.id.iv_banner)
            deadlineText = view.requireViewById<TextView>(R.id.tv_big_banner_deadline)
            entryStatusText = view.requireViewById<TextView>(R.id.tv_big_banner_entry_status)
        }
    }
}
