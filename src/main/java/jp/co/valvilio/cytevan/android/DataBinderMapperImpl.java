/*
 * Resolves Android data binding objects for this app's layouts. Given an inflated view and its
 * layout resource id, it chooses which binding class to construct. It also converts in both
 * directions between view tags, layout ids and binding variable ids. Three tables must stay in
 * step: INTERNAL_LAYOUT_ID_LOOKUP turns an R.layout id into a local number from 1 to 49, the
 * switch in getDataBinder turns that number into a constructor call after checking the view's tag,
 * and InnerLayoutIdLookup turns the same tag strings back into R.layout ids. Layouts not listed
 * here yield null or 0, and collectDependencies supplies three further mappers for the library to
 * consult.
 */
package jp.co.valvilio.cytevan.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.AddPointBindingImpl;
import app.databinding.BigTotalPointBinding;
import app.databinding.BottomAppMsgBinding;
import app.databinding.DorvoTorBindingImpl;
import app.databinding.CampaignListBinding;
import app.databinding.CardDividerBinding;
import app.databinding.CentralSettingBinding;
import app.databinding.DepositCompleteBinding;
import app.databinding.DepositFailedBinding;
import app.databinding.DepositSettingUpBinding;
import app.databinding.DrawerMenuBindingImpl;
import app.databinding.ErrorBoxBindingImpl;
import app.databinding.NorbeLioBindingImpl;
import app.databinding.EvolveDiscoverBinding;
import app.databinding.FloatingErrorBinding;
import app.databinding.VelrizoCardErrorRowBinding;
import app.databinding.HighFiveBinding;
import app.databinding.HomeDrawerBinding;
import app.databinding.PelriBexBindingImpl;
import app.databinding.InAppMessageBinding;
import app.databinding.LanguageSwitchBinding;
import app.databinding.PelvaRixBinding;
import app.databinding.MnoGrantedPointBinding;
import app.databinding.MnoGrantedPointLayoutBinding;
import app.databinding.MnoGrantedPointRowBinding;
import app.databinding.PersonalizedLayoutBinding;
import app.databinding.PointFundInvestBinding;
import app.databinding.PointFundItemBindingImpl;
import app.databinding.FragmentPointInfoCardBindingImpl;
import app.databinding.RankMedalBindingImpl;
import app.databinding.PointInterestBinding;
import app.databinding.PointInterestBindingImpl;
import app.databinding.PointInvestBinding;
import app.databinding.PointItemBinding;
import app.databinding.GarveViaArticleBinding;
import app.databinding.JalriZaBinding;
import app.databinding.ProgressLoaderBinding;
import app.databinding.AlnoNorBinding;
import app.databinding.AlnoNorErrorBinding;
import app.databinding.RankCardBinding;
import app.databinding.RankOfferBinding;
import app.databinding.WelvaRixItemBindingImpl;
import app.databinding.CybeDexBinding;
import app.databinding.SettingFragmentBindingImpl;
import app.databinding.SplashBinding;
import app.databinding.TermPointBindingImpl;
import app.databinding.TutorialModalBinding;
import app.databinding.TutorialViewBinding;
import app.databinding.WebViewBindingImpl;

/**
 * All lookup state lives in static tables filled by static initializers when each class is loaded.
 * Every instance therefore shares them and holds no fields of its own, and the overridden methods
 * only read those tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key. getDataBinder
   * treats 0 as "not one of these layouts", so no constant here may be 0, and each must be
   * distinct or two layouts would share one switch case.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_DIALOGPERSONALIZEDMODAL = 2;

  /**
   * Paired with R.layout.evolve_coaching in the lookup below, and with the tag
   * "layout/evolve_coaching_0" in the switch; go by those pairings rather than the constant's
   * name.
   */
  private static final int LAYOUT_NORBELIO = 3;

  private static final int LAYOUT_FRAGMENTBOTTOMINAPPMSG = 4;

  private static final int LAYOUT_FRAGMENTCAMPAIGNCARD = 5;

  private static final int LAYOUT_FRAGMENTCAMPAIGNLIST = 6;

  private static final int LAYOUT_FRAGMENTEVOLVEDISCOVER = 7;

  private static final int LAYOUT_FRAGMENTGOODBYE = 8;

  private static final int LAYOUT_FRAGMENTHIGHFIVEDIALOG = 9;

  private static final int LAYOUT_FRAGMENTHOME = 10;

  /**
   * Number 11 is paired with R.layout.fragment_velrizo_card in the lookup and with the tag
   * "layout/fragment_velrizo_card_0" in its switch case.
   */
  private static final int LAYOUT_FRAGMENTICHIBACARD = 11;

  private static final int LAYOUT_FRAGMENTINAPPWEBVIEW = 12;

  private static final int LAYOUT_FRAGMENTINAPPMESSAGE = 13;

  private static final int LAYOUT_FRAGMENTLANGUAGECHANGE = 14;

  private static final int LAYOUT_FRAGMENTLOTTERYCARD = 15;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONBOX = 16;

  private static final int LAYOUT_FRAGMENTPOINTINFOCARD = 17;

  private static final int LAYOUT_FRAGMENTPOINTMEDIACARD = 18;

  private static final int LAYOUT_FRAGMENTPRIMARYDISCOVERCARD = 19;

  private static final int LAYOUT_FRAGMENTPROCEEDLOGIN = 20;

  private static final int LAYOUT_FRAGMENTRANKBENEFITS = 21;

  private static final int LAYOUT_FRAGMENTSBCARD = 22;

  private static final int LAYOUT_FRAGMENTSECONDARYDISCOVERCARD = 23;

  private static final int LAYOUT_FRAGMENTSETTINGS = 24;

  private static final int LAYOUT_FRAGMENTSPLASH = 25;

  private static final int LAYOUT_FRAGMENTTUTORIALMODAL = 26;

  /**
   * Number 27 is paired with R.layout.velrizo_card_error_row; its tag, error message and reverse
   * entry all use that layout name.
   */
  private static final int LAYOUT_ICHIBACARDERRORROW = 27;

  private static final int LAYOUT_INVESTPOINTEXPANDVIEW = 28;

  private static final int LAYOUT_INVESTVIEWSPEECHBUBBLE = 29;

  private static final int LAYOUT_MNOPOINTEXPANDVIEW = 30;

  private static final int LAYOUT_NAVDRAWERITEM = 31;

  private static final int LAYOUT_POINTCARDCENTRALSETTINGVIEW = 32;

  private static final int LAYOUT_POINTCARDHOMEBIGTOTALPOINTVIEW = 33;

  private static final int LAYOUT_POINTCARDHOMEFUTUREHISTORYVIEW = 34;

  private static final int LAYOUT_POINTCARDHOMEINTERESTVIEW = 35;

  private static final int LAYOUT_POINTCARDHOMEINVESTVIEW = 36;

  private static final int LAYOUT_POINTCARDHOMEMNOPOINTSVIEW = 37;

  private static final int LAYOUT_POINTCARDHOMERANKERRORVIEW = 38;

  private static final int LAYOUT_POINTCARDHOMERANKVIEW = 39;

  private static final int LAYOUT_POINTCARDHOMETERMCOACHINGPOINTVIEW = 40;

  private static final int LAYOUT_POINTCARDHOMETOTALPOINTVIEW = 41;

  private static final int LAYOUT_POINTINFOCARDSKELETONVIEW = 42;

  private static final int LAYOUT_POINTINTERESTSETTINGSHALFMODAL = 43;

  private static final int LAYOUT_POINTINVESTFAILURE = 44;

  private static final int LAYOUT_POINTINVESTINTRODUCTION = 45;

  private static final int LAYOUT_POINTINVESTLOADING = 46;

  private static final int LAYOUT_POINTINVESTSUCCESS = 47;

  private static final int LAYOUT_RANKBENEFITERRORVIEW = 48;

  /**
   * 49 is the highest local number, and the switch has one case for each of 1 through 49. A new
   * layout would take 50 and need a constant, a lookup put, a switch case and an
   * InnerLayoutIdLookup key, all agreeing on one tag string.
   */
  private static final int LAYOUT_SBCARDERRORVIEW = 49;

  /**
   * Keyed by R.layout resource id and valued by the local numbers above. It is public and mutable,
   * and it is filled once when the class loads. The initial capacity 49 matches the number of
   * puts. Example: R.layout.fragment_splash maps to 25, and an id from another module maps to
   * nothing, so get returns 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(49);

  static {
    // Each put pairs one R.layout id with one local number. A layout missing here is never bound
    // by this mapper, even if its case exists in the switch, because get then returns 0 and the
    // switch is skipped.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_personalized_modal, LAYOUT_DIALOGPERSONALIZEDMODAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.evolve_coaching, LAYOUT_NORBELIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_inapp_msg, LAYOUT_FRAGMENTBOTTOMINAPPMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_campaign_card, LAYOUT_FRAGMENTCAMPAIGNCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_campaign_list, LAYOUT_FRAGMENTCAMPAIGNLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_evolve_discover, LAYOUT_FRAGMENTEVOLVEDISCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_good_bye, LAYOUT_FRAGMENTGOODBYE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_high_five_dialog, LAYOUT_FRAGMENTHIGHFIVEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_velrizo_card, LAYOUT_FRAGMENTICHIBACARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_in_app_webview, LAYOUT_FRAGMENTINAPPWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inapp_message, LAYOUT_FRAGMENTINAPPMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_language_change, LAYOUT_FRAGMENTLANGUAGECHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lottery_card, LAYOUT_FRAGMENTLOTTERYCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification_box, LAYOUT_FRAGMENTNOTIFICATIONBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_point_info_card, LAYOUT_FRAGMENTPOINTINFOCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_point_media_card, LAYOUT_FRAGMENTPOINTMEDIACARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_primary_discover_card, LAYOUT_FRAGMENTPRIMARYDISCOVERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_proceed_login, LAYOUT_FRAGMENTPROCEEDLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rank_benefits, LAYOUT_FRAGMENTRANKBENEFITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sb_card, LAYOUT_FRAGMENTSBCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_secondary_discover_card, LAYOUT_FRAGMENTSECONDARYDISCOVERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tutorial_modal, LAYOUT_FRAGMENTTUTORIALMODAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.velrizo_card_error_row, LAYOUT_ICHIBACARDERRORROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.invest_point_expand_view, LAYOUT_INVESTPOINTEXPANDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.invest_view_speech_bubble, LAYOUT_INVESTVIEWSPEECHBUBBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mno_point_expand_view, LAYOUT_MNOPOINTEXPANDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_drawer_item, LAYOUT_NAVDRAWERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.point_card_central_setting_view, LAYOUT_POINTCARDCENTRALSETTINGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.point_card_home_big_total_point_view, LAYOUT_POINTCARDHOMEBIGTOTALPOINTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.point_card_home_future_history_view, LAYOUT_POINTCARDHOMEFUTUREHISTORYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.point_card_home_interest_view, LAYOUT_POINTCARDHOMEINTERESTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.point_card_home_invest_view, LAYOUT_POINTCARDHOMEINVESTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.point_card_home_mno_points_view, LAYOUT_POINTCARDHOMEMNOPOINTSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.point_card_home_rank_error_view, LAYOUT_POINTCARDHOMERANKERRORVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.point_card_home_rank_view, LAYOUT_POINTCARDHOMERANKVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.point_card_home_term_coaching_point_view, LAYOUT_POINTCARDHOMETERMCOACHINGPOINTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.point_card_home_total_point_view, LAYOUT_POINTCARDHOMETOTALPOINTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.point_info_card_skeleton_view, LAYOUT_POINTINFOCARDSKELETONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.point_interest_settings_half_modal, LAYOUT_POINTINTERESTSETTINGSHALFMODAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.point_invest_failure, LAYOUT_POINTINVESTFAILURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.point_invest_introduction, LAYOUT_POINTINVESTINTRODUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.point_invest_loading, LAYOUT_POINTINVESTLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.point_invest_success, LAYOUT_POINTINVESTSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rank_benefit_error_view, LAYOUT_RANKBENEFITERRORVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sb_card_error_view, LAYOUT_SBCARDERRORVIEW);
  }

  /**
   * Binds a single-root layout: layout id to local number, then a null-tag check, then the
   * matching case compares the view's tag with the expected "layout/<name>_0" string and
   * constructs the binding on that view. Example: R.layout.fragment_home gives 10
   * (LAYOUT_FRAGMENTHOME), and a view tagged "layout/fragment_home_0" yields a new
   * HomeDrawerBinding. Any other tag throws IllegalArgumentException naming fragment_home and the
   * tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id absent from the table gives 0 here. That skips every check below and returns
    // null rather than throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be in the table. Views of other layouts
      // are therefore never required to carry a tag, and passing them is not an error.
      final Object tag = view.getTag();
      // For a known layout, a null tag is an error rather than a miss: it raises RuntimeException,
      // not IllegalArgumentException and not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local number the lookup holds (1 through 49) has a case below, and each case either
      // returns or throws. Control can fall out of the switch only if the lookup held a number
      // with no case.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // equals is called on the literal, so a non-String tag fails the match without a
          // NullPointerException or ClassCastException. So does any near miss such as
          // "layout/activity_main_1". Only the _0 tag is accepted, and a mismatch throws instead
          // of returning null.
          if ("layout/activity_main_0".equals(tag)) {
            // Callers receive the result typed as ViewDataBinding. A cast at the call site to any
            // class other than the one constructed here, ProgressLoaderBinding for activity_main,
            // would fail with ClassCastException.
            return new ProgressLoaderBinding(component, view);
          }
          // The received tag is joined by string conversion, so a non-String tag object appears
          // through its toString. The message tells a wrong tag on a known layout apart from the
          // null-tag RuntimeException above.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPERSONALIZEDMODAL: {
          if ("layout/dialog_personalized_modal_0".equals(tag)) {
            return new PersonalizedLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_personalized_modal is invalid. Received: " + tag);
        }
        case  LAYOUT_NORBELIO: {
          if ("layout/evolve_coaching_0".equals(tag)) {
            // Cases differ in whether the class they build ends in Impl. Each case names its
            // concrete class directly, so renaming a binding class means editing the case for its
            // layout here.
            return new NorbeLioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for evolve_coaching is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOTTOMINAPPMSG: {
          if ("layout/fragment_bottom_inapp_msg_0".equals(tag)) {
            return new BottomAppMsgBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bottom_inapp_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAMPAIGNCARD: {
          if ("layout/fragment_campaign_card_0".equals(tag)) {
            return new DorvoTorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_campaign_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAMPAIGNLIST: {
          if ("layout/fragment_campaign_list_0".equals(tag)) {
            return new CampaignListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_campaign_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEVOLVEDISCOVER: {
          if ("layout/fragment_evolve_discover_0".equals(tag)) {
            return new EvolveDiscoverBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_evolve_discover is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGOODBYE: {
          if ("layout/fragment_good_bye_0".equals(tag)) {
            return new CardDividerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_good_bye is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHIGHFIVEDIALOG: {
          if ("layout/fragment_high_five_dialog_0".equals(tag)) {
            return new HighFiveBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_high_five_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new HomeDrawerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTICHIBACARD: {
          if ("layout/fragment_velrizo_card_0".equals(tag)) {
            // fragment_velrizo_card reaches this case through local number 11. Its tag check and
            // error message both use the layout file's name, which must match the key for the same
            // layout in InnerLayoutIdLookup.
            return new PelriBexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_velrizo_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINAPPWEBVIEW: {
          if ("layout/fragment_in_app_webview_0".equals(tag)) {
            return new WebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_in_app_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINAPPMESSAGE: {
          if ("layout/fragment_inapp_message_0".equals(tag)) {
            return new InAppMessageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inapp_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLANGUAGECHANGE: {
          if ("layout/fragment_language_change_0".equals(tag)) {
            return new LanguageSwitchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_language_change is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOTTERYCARD: {
          if ("layout/fragment_lottery_card_0".equals(tag)) {
            return new PelvaRixBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lottery_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATIONBOX: {
          if ("layout/fragment_notification_box_0".equals(tag)) {
            return new ErrorBoxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification_box is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOINTINFOCARD: {
          if ("layout/fragment_point_info_card_0".equals(tag)) {
            return new FragmentPointInfoCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_point_info_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOINTMEDIACARD: {
          if ("layout/fragment_point_media_card_0".equals(tag)) {
            return new GarveViaArticleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_point_media_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRIMARYDISCOVERCARD: {
          if ("layout/fragment_primary_discover_card_0".equals(tag)) {
            return new JalriZaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_primary_discover_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROCEEDLOGIN: {
          if ("layout/fragment_proceed_login_0".equals(tag)) {
            return new TutorialViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_proceed_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRANKBENEFITS: {
          if ("layout/fragment_rank_benefits_0".equals(tag)) {
            return new AlnoNorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rank_benefits is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSBCARD: {
          if ("layout/fragment_sb_card_0".equals(tag)) {
            return new WelvaRixItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sb_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSECONDARYDISCOVERCARD: {
          if ("layout/fragment_secondary_discover_card_0".equals(tag)) {
            return new CybeDexBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_secondary_discover_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new SettingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPLASH: {
          if ("layout/fragment_splash_0".equals(tag)) {
            return new SplashBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTUTORIALMODAL: {
          if ("layout/fragment_tutorial_modal_0".equals(tag)) {
            return new TutorialModalBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tutorial_modal is invalid. Received: " + tag);
        }
        case  LAYOUT_ICHIBACARDERRORROW: {
          if ("layout/velrizo_card_error_row_0".equals(tag)) {
            // Tag, message and lookup entry all use velrizo_card_error_row, while the case label
            // is LAYOUT_ICHIBACARDERRORROW, number 27; the number is what connects them.
            return new VelrizoCardErrorRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for velrizo_card_error_row is invalid. Received: " + tag);
        }
        case  LAYOUT_INVESTPOINTEXPANDVIEW: {
          if ("layout/invest_point_expand_view_0".equals(tag)) {
            // invest_point_expand_view, number 28, builds PointFundItemBindingImpl, while
            // point_card_home_invest_view, number 36, builds PointFundInvestBinding. The two
            // related layouts therefore yield unrelated concrete classes.
            return new PointFundItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for invest_point_expand_view is invalid. Received: " + tag);
        }
        case  LAYOUT_INVESTVIEWSPEECHBUBBLE: {
          if ("layout/invest_view_speech_bubble_0".equals(tag)) {
            return new AddPointBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for invest_view_speech_bubble is invalid. Received: " + tag);
        }
        case  LAYOUT_MNOPOINTEXPANDVIEW: {
          if ("layout/mno_point_expand_view_0".equals(tag)) {
            return new MnoGrantedPointBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for mno_point_expand_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVDRAWERITEM: {
          if ("layout/nav_drawer_item_0".equals(tag)) {
            return new DrawerMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nav_drawer_item is invalid. Received: " + tag);
        }
        case  LAYOUT_POINTCARDCENTRALSETTINGVIEW: {
          if ("layout/point_card_central_setting_view_0".equals(tag)) {
            return new CentralSettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for point_card_central_setting_view is invalid. Received: " + tag);
        }
        case  LAYOUT_POINTCARDHOMEBIGTOTALPOINTVIEW: {
          if ("layout/point_card_home_big_total_point_view_0".equals(tag)) {
            return new BigTotalPointBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for point_card_home_big_total_point_view is invalid. Received: " + tag);
        }
        case  LAYOUT_POINTCARDHOMEFUTUREHISTORYVIEW: {
          if ("layout/point_card_home_future_history_view_0".equals(tag)) {
            return new MnoGrantedPointLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for point_card_home_future_history_view is invalid. Received: " + tag);
        }
        case  LAYOUT_POINTCARDHOMEINTERESTVIEW: {
          if ("layout/point_card_home_interest_view_0".equals(tag)) {
            // point_card_home_interest_view builds PointInterestBindingImpl, while
            // point_invest_introduction further down builds PointInterestBinding. Code that
            // receives either result must not assume one class for both layouts.
            return new PointInterestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for point_card_home_interest_view is invalid. Received: " + tag);
        }
        case  LAYOUT_POINTCARDHOMEINVESTVIEW: {
          if ("layout/point_card_home_invest_view_0".equals(tag)) {
            return new PointFundInvestBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for point_card_home_invest_view is invalid. Received: " + tag);
        }
        case  LAYOUT_POINTCARDHOMEMNOPOINTSVIEW: {
          if ("layout/point_card_home_mno_points_view_0".equals(tag)) {
            return new MnoGrantedPointRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for point_card_home_mno_points_view is invalid. Received: " + tag);
        }
        case  LAYOUT_POINTCARDHOMERANKERRORVIEW: {
          if ("layout/point_card_home_rank_error_view_0".equals(tag)) {
            return new RankOfferBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for point_card_home_rank_error_view is invalid. Received: " + tag);
        }
        case  LAYOUT_POINTCARDHOMERANKVIEW: {
          if ("layout/point_card_home_rank_view_0".equals(tag)) {
            return new RankCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for point_card_home_rank_view is invalid. Received: " + tag);
        }
        case  LAYOUT_POINTCARDHOMETERMCOACHINGPOINTVIEW: {
          if ("layout/point_card_home_term_coaching_point_view_0".equals(tag)) {
            return new TermPointBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for point_card_home_term_coaching_point_view is invalid. Received: " + tag);
        }
        case  LAYOUT_POINTCARDHOMETOTALPOINTVIEW: {
          if ("layout/point_card_home_total_point_view_0".equals(tag)) {
            return new PointItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for point_card_home_total_point_view is invalid. Received: " + tag);
        }
        case  LAYOUT_POINTINFOCARDSKELETONVIEW: {
          if ("layout/point_info_card_skeleton_view_0".equals(tag)) {
            return new RankMedalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for point_info_card_skeleton_view is invalid. Received: " + tag);
        }
        case  LAYOUT_POINTINTERESTSETTINGSHALFMODAL: {
          if ("layout/point_interest_settings_half_modal_0".equals(tag)) {
            // point_interest_settings_half_modal, number 43, builds PointInvestBinding, which is a
            // different class from the PointInterestBinding built for number 45.
            return new PointInvestBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for point_interest_settings_half_modal is invalid. Received: " + tag);
        }
        case  LAYOUT_POINTINVESTFAILURE: {
          if ("layout/point_invest_failure_0".equals(tag)) {
            return new DepositFailedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for point_invest_failure is invalid. Received: " + tag);
        }
        case  LAYOUT_POINTINVESTINTRODUCTION: {
          if ("layout/point_invest_introduction_0".equals(tag)) {
            return new PointInterestBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for point_invest_introduction is invalid. Received: " + tag);
        }
        case  LAYOUT_POINTINVESTLOADING: {
          if ("layout/point_invest_loading_0".equals(tag)) {
            return new DepositSettingUpBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for point_invest_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_POINTINVESTSUCCESS: {
          if ("layout/point_invest_success_0".equals(tag)) {
            return new DepositCompleteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for point_invest_success is invalid. Received: " + tag);
        }
        case  LAYOUT_RANKBENEFITERRORVIEW: {
          if ("layout/rank_benefit_error_view_0".equals(tag)) {
            return new AlnoNorErrorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rank_benefit_error_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SBCARDERRORVIEW: {
          if ("layout/sb_card_error_view_0".equals(tag)) {
            // Last case, local number 49. For sb_card_error_view the path is: R.layout id to 49,
            // non-null tag, tag equal to "layout/sb_card_error_view_0", then a new
            // FloatingErrorBinding.
            return new FloatingErrorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sb_card_error_view is invalid. Received: " + tag);
        }
      }
    }
    // Null here means only that the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP. It is distinct
    // from the exceptions above, which mean the layout is known but its view is untagged or tagged
    // for something else.
    return null;
  }

  /**
   * Multi-root overload. A null or empty array gives null before any lookup. For a known layout
   * only the first view's tag is checked, and a null tag throws RuntimeException. Otherwise every
   * path, known layout or not, ends in null, since no branch here constructs a binding. Example:
   * two tagged views for R.layout.fragment_home return null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checking length before any element access keeps views[0] below from raising
    // ArrayIndexOutOfBoundsException on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; tags on the remaining roots are never read. A null element at
      // index 0 would raise NullPointerException here, but only for a layout found in the table.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: maps a "layout/<name>_0" tag to its R.layout id through
   * InnerLayoutIdLookup, and returns 0 for null or unknown tags. Example:
   * "layout/fragment_splash_0" gives R.layout.fragment_splash. "layout/fragment_splash_1" gives 0
   * because only the _0 keys are stored.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test comes before unboxing; returning a null Integer as int would throw
    // NullPointerException. Android never assigns 0 as a resource id, so callers can read 0 as
    // "unknown tag".
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name through InnerBrLookup, with no bounds check of its own.
   * SparseArray.get returns null for an absent key, so ids outside 0 to 10 yield null. Example: 3
   * gives "norbeLioViewModel", 10 gives "viewModel", and 11 or -1 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call, holding fresh instances of three other mappers: the library's
   * base adapters mapper and one from each of two other packages. The data binding library can
   * consult them for layouts this class returns null or 0 for. The initial capacity 3 equals the
   * number of entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The fully qualified names are required because each of these classes has the same simple
    // name, DataBinderMapperImpl, as this class; an import would clash with it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.valvilio.android.ads.runa.DataBinderMapperImpl());
    result.add(new com.valvilio.gap.ads.mission_ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table from binding variable id to variable name, read in this file only by
   * convertBrIdToString. It is public, static and mutable, and it is filled when the nested class
   * is first used. Capacity 11 equals the entries put: ids 0 to 10 with no gaps.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      // Id 0 maps to "_all", and ids 1 through 10 each map to one variable name. SparseArray keeps
      // its keys sorted and finds them by binary search, so the order of these puts has no effect
      // on lookups.
      sKeys.put(0, "_all");
      sKeys.put(1, "anim");
      sKeys.put(2, "errorText");
      sKeys.put(3, "norbeLioViewModel");
      sKeys.put(4, "infoText");
      sKeys.put(5, "localChanged");
      sKeys.put(6, "pnpStatus");
      sKeys.put(7, "portalViewModel");
      sKeys.put(8, "toolbarLeftIcon");
      sKeys.put(9, "toolbarText");
      sKeys.put(10, "viewModel");
    }
  }

  /**
   * Reverse of the tag strings in the switch above: each key is the exact tag getDataBinder
   * accepts for a layout, and each value is that layout's R.layout id. It has 49 entries, one per
   * layout in INTERNAL_LAYOUT_ID_LOOKUP. The nested class is initialized on first access, which in
   * this file happens only in getLayoutId.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(49);

    static {
      // Round trip through the three tables: "layout/activity_main_0" here gives
      // R.layout.activity_main, INTERNAL_LAYOUT_ID_LOOKUP turns that into 1, and case 1 expects
      // this same tag. A typo in any one of the three breaks the trip for that layout.
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/dialog_personalized_modal_0", R.layout.dialog_personalized_modal);
      sKeys.put("layout/evolve_coaching_0", R.layout.evolve_coaching);
      sKeys.put("layout/fragment_bottom_inapp_msg_0", R.layout.fragment_bottom_inapp_msg);
      sKeys.put("layout/fragment_campaign_card_0", R.layout.fragment_campaign_card);
      sKeys.put("layout/fragment_campaign_list_0", R.layout.fragment_campaign_list);
      sKeys.put("layout/fragment_evolve_discover_0", R.layout.fragment_evolve_discover);
      sKeys.put("layout/fragment_good_bye_0", R.layout.fragment_good_bye);
      sKeys.put("layout/fragment_high_five_dialog_0", R.layout.fragment_high_five_dialog);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      // Key and value use fragment_velrizo_card, matching the case labelled
      // LAYOUT_FRAGMENTICHIBACARD. A tag returned here and then passed back through getDataBinder
      // therefore passes its check.
      sKeys.put("layout/fragment_velrizo_card_0", R.layout.fragment_velrizo_card);
      sKeys.put("layout/fragment_in_app_webview_0", R.layout.fragment_in_app_webview);
      sKeys.put("layout/fragment_inapp_message_0", R.layout.fragment_inapp_message);
      sKeys.put("layout/fragment_language_change_0", R.layout.fragment_language_change);
      sKeys.put("layout/fragment_lottery_card_0", R.layout.fragment_lottery_card);
      sKeys.put("layout/fragment_notification_box_0", R.layout.fragment_notification_box);
      sKeys.put("layout/fragment_point_info_card_0", R.layout.fragment_point_info_card);
      sKeys.put("layout/fragment_point_media_card_0", R.layout.fragment_point_media_card);
      sKeys.put("layout/fragment_primary_discover_card_0", R.layout.fragment_primary_discover_card);
      sKeys.put("layout/fragment_proceed_login_0", R.layout.fragment_proceed_login);
      sKeys.put("layout/fragment_rank_benefits_0", R.layout.fragment_rank_benefits);
      sKeys.put("layout/fragment_sb_card_0", R.layout.fragment_sb_card);
      sKeys.put("layout/fragment_secondary_discover_card_0", R.layout.fragment_secondary_discover_card);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/fragment_splash_0", R.layout.fragment_splash);
      sKeys.put("layout/fragment_tutorial_modal_0", R.layout.fragment_tutorial_modal);
      // The key uses the same velrizo_card_error_row name that case 27 compares against. The value
      // leads back to that case through INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/velrizo_card_error_row_0", R.layout.velrizo_card_error_row);
      sKeys.put("layout/invest_point_expand_view_0", R.layout.invest_point_expand_view);
      sKeys.put("layout/invest_view_speech_bubble_0", R.layout.invest_view_speech_bubble);
      sKeys.put("layout/mno_point_expand_view_0", R.layout.mno_point_expand_view);
      sKeys.put("layout/nav_drawer_item_0", R.layout.nav_drawer_item);
      sKeys.put("layout/point_card_central_setting_view_0", R.layout.point_card_central_setting_view);
      sKeys.put("layout/point_card_home_big_total_point_view_0", R.layout.point_card_home_big_total_point_view);
      sKeys.put("layout/point_card_home_future_history_view_0", R.layout.point_card_home_future_history_view);
      sKeys.put("layout/point_card_home_interest_view_0", R.layout.point_card_home_interest_view);
      sKeys.put("layout/point_card_home_invest_view_0", R.layout.point_card_home_invest_view);
      sKeys.put("layout/point_card_home_mno_points_view_0", R.layout.point_card_home_mno_points_view);
      sKeys.put("layout/point_card_home_rank_error_view_0", R.layout.point_card_home_rank_error_view);
      sKeys.put("layout/point_card_home_rank_view_0", R.layout.point_card_home_rank_view);
      sKeys.put("layout/point_card_home_term_coaching_point_view_0", R.layout.point_card_home_term_coaching_point_view);
      sKeys.put("layout/point_card_home_total_point_view_0", R.layout.point_card_home_total_point_view);
      sKeys.put("layout/point_info_card_skeleton_view_0", R.layout.point_info_card_skeleton_view);
      sKeys.put("layout/point_interest_settings_half_modal_0", R.layout.point_interest_settings_half_modal);
      sKeys.put("layout/point_invest_failure_0", R.layout.point_invest_failure);
      sKeys.put("layout/point_invest_introduction_0", R.layout.point_invest_introduction);
      sKeys.put("layout/point_invest_loading_0", R.layout.point_invest_loading);
      sKeys.put("layout/point_invest_success_0", R.layout.point_invest_success);
      sKeys.put("layout/rank_benefit_error_view_0", R.layout.rank_benefit_error_view);
      // HashMap keeps no order, so position in this block has no effect. Only the key-to-id
      // pairing matters, unlike the local numbers, which the constants fix.
      sKeys.put("layout/sb_card_error_view_0", R.layout.sb_card_error_view);
    }
  }
}
