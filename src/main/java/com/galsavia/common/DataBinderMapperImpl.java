/*
 * Turns a layout resource id and an inflated root view into the binding object for that layout,
 * and answers the reverse lookups the data-binding runtime asks for. getDataBinder maps the id
 * through INTERNAL_LAYOUT_ID_LOOKUP to a local number from 1 to 31, checks the root tag against
 * that layout's one accepted string, then builds the binding. getLayoutId goes from tag string
 * back to R.layout id through InnerLayoutIdLookup, and convertBrIdToString turns a BR id into its
 * name through InnerBrLookup. The three tables and the switch must list the same 31 layouts, or a
 * layout is either never bound or never recognised by its tag.
 */
package com.galsavia.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.databinding.CellImageBindingImpl;
import com.galsavia.common.databinding.CellPostBindingImpl;
import com.galsavia.common.databinding.VmAlbumBindingImpl;
import com.galsavia.common.databinding.VmBoldHeaderBindingImpl;
import com.galsavia.common.databinding.VmDividerBindingImpl;
import com.galsavia.common.databinding.VmEdittextBindingImpl;
import com.galsavia.common.databinding.VmEventBindingImpl;
import com.galsavia.common.databinding.VmFollowNowBindingImpl;
import com.galsavia.common.databinding.VmFooterBindingImpl;
import com.galsavia.common.databinding.VmHeaderBindingImpl;
import com.galsavia.common.databinding.VmHorizontalscrollBindingImpl;
import com.galsavia.common.databinding.VmImageGridHeaderBindingImpl;
import com.galsavia.common.databinding.VmLoadingBindingImpl;
import com.galsavia.common.databinding.VmLoginMenuBindingImpl;
import com.galsavia.common.databinding.VmMenuBindingImpl;
import com.galsavia.common.databinding.VmMenuProfileBindingImpl;
import com.galsavia.common.databinding.VmPackageBindingImpl;
import com.galsavia.common.databinding.VmPermissionBindingImpl;
import com.galsavia.common.databinding.VmPhotoFullscreenBindingImpl;
import com.galsavia.common.databinding.VmPhotoGridBindingImpl;
import com.galsavia.common.databinding.VmPostBindingImpl;
import com.galsavia.common.databinding.VmProfileContactBindingImpl;
import com.galsavia.common.databinding.VmProfileHeaderBindingImpl;
import com.galsavia.common.databinding.VmRadioTextBindingImpl;
import com.galsavia.common.databinding.VmS3imageListBindingImpl;
import com.galsavia.common.databinding.VmSwitchBindingImpl;
import com.galsavia.common.databinding.VmTextDetailBindingImpl;
import com.galsavia.common.databinding.VmTitledetailBindingImpl;
import com.galsavia.common.databinding.VmTreeMenuBindingImpl;
import com.galsavia.common.databinding.VmVideolinkBindingImpl;
import com.galsavia.common.databinding.VmWatermarkPositionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app's data-binding layouts to their binding classes. A view is recognised by its root
 * tag "layout/<name>_0". R's fields are not constants, so the layout ids are translated to local
 * constants first and the switch runs on those.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 and run to 31 without gaps. Zero is not used, because
   * SparseIntArray.get returns 0 for a key it lacks and getDataBinder treats 0 as an unknown
   * layout, so a layout given 0 could never be bound.
   */
  private static final int LAYOUT_CELLIMAGE = 1;

  private static final int LAYOUT_CELLPOST = 2;

  private static final int LAYOUT_VMALBUM = 3;

  private static final int LAYOUT_VMBOLDHEADER = 4;

  private static final int LAYOUT_VMDIVIDER = 5;

  private static final int LAYOUT_VMEDITTEXT = 6;

  private static final int LAYOUT_VMEVENT = 7;

  private static final int LAYOUT_VMFOLLOWNOW = 8;

  private static final int LAYOUT_VMFOOTER = 9;

  private static final int LAYOUT_VMHEADER = 10;

  private static final int LAYOUT_VMHORIZONTALSCROLL = 11;

  private static final int LAYOUT_VMIMAGEGRIDHEADER = 12;

  private static final int LAYOUT_VMLOADING = 13;

  private static final int LAYOUT_VMLOGINMENU = 14;

  private static final int LAYOUT_VMMENU = 15;

  private static final int LAYOUT_VMMENUPROFILE = 16;

  private static final int LAYOUT_VMPACKAGE = 17;

  private static final int LAYOUT_VMPERMISSION = 18;

  private static final int LAYOUT_VMPHOTOFULLSCREEN = 19;

  private static final int LAYOUT_VMPHOTOGRID = 20;

  private static final int LAYOUT_VMPOST = 21;

  private static final int LAYOUT_VMPROFILECONTACT = 22;

  private static final int LAYOUT_VMPROFILEHEADER = 23;

  private static final int LAYOUT_VMRADIOTEXT = 24;

  private static final int LAYOUT_VMS3IMAGELIST = 25;

  private static final int LAYOUT_VMSWITCH = 26;

  private static final int LAYOUT_VMTEXTDETAIL = 27;

  private static final int LAYOUT_VMTITLEDETAIL = 28;

  private static final int LAYOUT_VMTREEMENU = 29;

  private static final int LAYOUT_VMVIDEOLINK = 30;

  /**
   * The highest number, 31, equals the count of layouts and the initial capacity given to
   * INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static final int LAYOUT_VMWATERMARKPOSITION = 31;

  /**
   * Keyed by R.layout id and valued by the local numbers above; SparseIntArray keeps both as plain
   * ints and finds a key by binary search over its sorted keys.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(31);

  static {
    // Runs once when the class is loaded, before any getDataBinder call can read the table. Each
    // put pairs one layout with the constant its switch case handles; if two layouts shared a
    // constant, the second would reach the first one's case and fail its tag check.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galsavia.common.R.layout.cell_image, LAYOUT_CELLIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galsavia.common.R.layout.cell_post, LAYOUT_CELLPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galsavia.common.R.layout.vm_album, LAYOUT_VMALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galsavia.common.R.layout.vm_bold_header, LAYOUT_VMBOLDHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galsavia.common.R.layout.vm_divider, LAYOUT_VMDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galsavia.common.R.layout.vm_edittext, LAYOUT_VMEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galsavia.common.R.layout.vm_event, LAYOUT_VMEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galsavia.common.R.layout.vm_follow_now, LAYOUT_VMFOLLOWNOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galsavia.common.R.layout.vm_footer, LAYOUT_VMFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galsavia.common.R.layout.vm_header, LAYOUT_VMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galsavia.common.R.layout.vm_horizontalscroll, LAYOUT_VMHORIZONTALSCROLL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galsavia.common.R.layout.vm_image_grid_header, LAYOUT_VMIMAGEGRIDHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galsavia.common.R.layout.vm_loading, LAYOUT_VMLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galsavia.common.R.layout.vm_login_menu, LAYOUT_VMLOGINMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galsavia.common.R.layout.vm_menu, LAYOUT_VMMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galsavia.common.R.layout.vm_menu_profile, LAYOUT_VMMENUPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galsavia.common.R.layout.vm_package, LAYOUT_VMPACKAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galsavia.common.R.layout.vm_permission, LAYOUT_VMPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galsavia.common.R.layout.vm_photo_fullscreen, LAYOUT_VMPHOTOFULLSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galsavia.common.R.layout.vm_photo_grid, LAYOUT_VMPHOTOGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galsavia.common.R.layout.vm_post, LAYOUT_VMPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galsavia.common.R.layout.vm_profile_contact, LAYOUT_VMPROFILECONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galsavia.common.R.layout.vm_profile_header, LAYOUT_VMPROFILEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galsavia.common.R.layout.vm_radio_text, LAYOUT_VMRADIOTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galsavia.common.R.layout.vm_s3image_list, LAYOUT_VMS3IMAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galsavia.common.R.layout.vm_switch, LAYOUT_VMSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galsavia.common.R.layout.vm_text_detail, LAYOUT_VMTEXTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galsavia.common.R.layout.vm_titledetail, LAYOUT_VMTITLEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galsavia.common.R.layout.vm_tree_menu, LAYOUT_VMTREEMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galsavia.common.R.layout.vm_videolink, LAYOUT_VMVIDEOLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galsavia.common.R.layout.vm_watermark_position, LAYOUT_VMWATERMARKPOSITION);
  }

  /**
   * Binds a single root view, with three outcomes: null when layoutId is not one of these layouts,
   * a new binding when the id is known and the tag matches, and an exception when the id is known
   * but the tag is absent or names another layout. For example, R.layout.vm_menu with tag
   * "layout/vm_menu_0" yields a VmMenuBindingImpl, while the same id with tag "layout/vm_header_0"
   * throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key comes back as 0, which the check below turns into the null result at the end
    // of the method.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for ids this mapper knows, so views from other layouts are never
      // required to carry one.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag can't be checked, so this fails with a
        // RuntimeException instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern: compare the tag with the exact string for its layout,
      // build that layout's binding on a match, otherwise throw. equals is called on the string
      // literal, so a tag that is not a String simply fails to match and ends in
      // IllegalArgumentException rather than a ClassCastException.
      switch(localizedLayoutId) {
        case  LAYOUT_CELLIMAGE: {
          // Only the _0 variant is accepted; a tag such as "layout/cell_image_1", or one for
          // another layout, is refused even though the layout id matched.
          if ("layout/cell_image_0".equals(tag)) {
            // The data-binding component and the root view are handed straight to the binding's
            // constructor; nothing here touches the view's children.
            return new CellImageBindingImpl(component, view);
          }
          // The received tag goes into the message so the layout the view really came from shows
          // in the stack trace.
          throw new IllegalArgumentException("The tag for cell_image is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLPOST: {
          if ("layout/cell_post_0".equals(tag)) {
            return new CellPostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_post is invalid. Received: " + tag);
        }
        case  LAYOUT_VMALBUM: {
          if ("layout/vm_album_0".equals(tag)) {
            return new VmAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_album is invalid. Received: " + tag);
        }
        case  LAYOUT_VMBOLDHEADER: {
          if ("layout/vm_bold_header_0".equals(tag)) {
            return new VmBoldHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_bold_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VMDIVIDER: {
          if ("layout/vm_divider_0".equals(tag)) {
            return new VmDividerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_divider is invalid. Received: " + tag);
        }
        case  LAYOUT_VMEDITTEXT: {
          if ("layout/vm_edittext_0".equals(tag)) {
            return new VmEdittextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_edittext is invalid. Received: " + tag);
        }
        case  LAYOUT_VMEVENT: {
          if ("layout/vm_event_0".equals(tag)) {
            return new VmEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_event is invalid. Received: " + tag);
        }
        case  LAYOUT_VMFOLLOWNOW: {
          if ("layout/vm_follow_now_0".equals(tag)) {
            return new VmFollowNowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_follow_now is invalid. Received: " + tag);
        }
        case  LAYOUT_VMFOOTER: {
          if ("layout/vm_footer_0".equals(tag)) {
            return new VmFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_VMHEADER: {
          if ("layout/vm_header_0".equals(tag)) {
            return new VmHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VMHORIZONTALSCROLL: {
          if ("layout/vm_horizontalscroll_0".equals(tag)) {
            return new VmHorizontalscrollBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_horizontalscroll is invalid. Received: " + tag);
        }
        case  LAYOUT_VMIMAGEGRIDHEADER: {
          if ("layout/vm_image_grid_header_0".equals(tag)) {
            return new VmImageGridHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_image_grid_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VMLOADING: {
          if ("layout/vm_loading_0".equals(tag)) {
            return new VmLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_VMLOGINMENU: {
          if ("layout/vm_login_menu_0".equals(tag)) {
            return new VmLoginMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_login_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_VMMENU: {
          if ("layout/vm_menu_0".equals(tag)) {
            return new VmMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_VMMENUPROFILE: {
          if ("layout/vm_menu_profile_0".equals(tag)) {
            return new VmMenuProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_menu_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_VMPACKAGE: {
          if ("layout/vm_package_0".equals(tag)) {
            return new VmPackageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_package is invalid. Received: " + tag);
        }
        case  LAYOUT_VMPERMISSION: {
          if ("layout/vm_permission_0".equals(tag)) {
            return new VmPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_VMPHOTOFULLSCREEN: {
          if ("layout/vm_photo_fullscreen_0".equals(tag)) {
            return new VmPhotoFullscreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_photo_fullscreen is invalid. Received: " + tag);
        }
        case  LAYOUT_VMPHOTOGRID: {
          if ("layout/vm_photo_grid_0".equals(tag)) {
            return new VmPhotoGridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_photo_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_VMPOST: {
          if ("layout/vm_post_0".equals(tag)) {
            return new VmPostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_post is invalid. Received: " + tag);
        }
        case  LAYOUT_VMPROFILECONTACT: {
          if ("layout/vm_profile_contact_0".equals(tag)) {
            return new VmProfileContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_profile_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_VMPROFILEHEADER: {
          if ("layout/vm_profile_header_0".equals(tag)) {
            return new VmProfileHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_profile_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VMRADIOTEXT: {
          if ("layout/vm_radio_text_0".equals(tag)) {
            return new VmRadioTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_radio_text is invalid. Received: " + tag);
        }
        case  LAYOUT_VMS3IMAGELIST: {
          if ("layout/vm_s3image_list_0".equals(tag)) {
            return new VmS3imageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_s3image_list is invalid. Received: " + tag);
        }
        case  LAYOUT_VMSWITCH: {
          if ("layout/vm_switch_0".equals(tag)) {
            return new VmSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_VMTEXTDETAIL: {
          if ("layout/vm_text_detail_0".equals(tag)) {
            return new VmTextDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_text_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_VMTITLEDETAIL: {
          if ("layout/vm_titledetail_0".equals(tag)) {
            return new VmTitledetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_titledetail is invalid. Received: " + tag);
        }
        case  LAYOUT_VMTREEMENU: {
          if ("layout/vm_tree_menu_0".equals(tag)) {
            return new VmTreeMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_tree_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_VMVIDEOLINK: {
          if ("layout/vm_videolink_0".equals(tag)) {
            return new VmVideolinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_videolink is invalid. Received: " + tag);
        }
        // Last case; the switch has one case for each local number from 1 to 31, so no id found in
        // the table falls out of it.
        case  LAYOUT_VMWATERMARKPOSITION: {
          if ("layout/vm_watermark_position_0".equals(tag)) {
            return new VmWatermarkPositionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_watermark_position is invalid. Received: " + tag);
        }
      }
    }
    // Only ids absent from INTERNAL_LAYOUT_ID_LOOKUP get here, since each case above either
    // returns or throws; null tells the caller this mapper has no binding for the layout.
    return null;
  }

  /**
   * Returns null for every layout id, known or unknown, so a caller asking this mapper for a
   * binding built from several roots never gets one.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Every layout here has a single root view, so none is bound from several roots.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: "layout/vm_post_0" gives R.layout.vm_post, while an
   * unknown or misspelt tag gives 0, so callers must treat 0 as no layout.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 before the map is touched.
    if (tag == null) {
      return 0;
    }
    // The result stays boxed so a missing key can be told apart; unboxing a null Integer directly
    // would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks the id up in InnerBrLookup and returns the property name, or null for an id it doesn't
   * hold. For instance BR.processing, 8, gives "processing", whereas 7 gives null because no BR
   * field has that value.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A fresh empty list comes back on each call and is not kept, so a caller adding to it changes
   * nothing in this mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    return new ArrayList<DataBinderMapper>(0);
  }

  /**
   * Kept in a nested class so its table is built only when the class is first used, the first time
   * convertBrIdToString runs, not when the mapper itself is loaded.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 14 matches the fourteen BR fields put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      // Each entry pairs a BR constant with its field name spelled the same way; a renamed or
      // added BR field needs its matching string here, or convertBrIdToString returns null for it.
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.amIOn, "amIOn");
      sKeys.put(BR.buttonEnabled, "buttonEnabled");
      sKeys.put(BR.buttonTitle, "buttonTitle");
      sKeys.put(BR.cell, "cell");
      sKeys.put(BR.detail, "detail");
      sKeys.put(BR.enabled, "enabled");
      sKeys.put(BR.processing, "processing");
      sKeys.put(BR.selected, "selected");
      sKeys.put(BR.shouldShowMute, "shouldShowMute");
      sKeys.put(BR.switchStatus, "switchStatus");
      sKeys.put(BR.text, "text");
      sKeys.put(BR.title, "title");
      sKeys.put(BR.watermarkPosition, "watermarkPosition");
    }
  }

  /**
   * Also a holder class, so the tag table is created only on the first getLayoutId call.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keyed by the full root-tag string, "layout/" prefix and "_0" suffix included, so a lookup
     * must pass the tag exactly as it appears on the view.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(31);

    static {
      // Each string here is the same literal the matching switch case in getDataBinder compares
      // with; the two must change together, or a tag could map to a layout whose binder then
      // rejects it.
      sKeys.put("layout/cell_image_0", com.galsavia.common.R.layout.cell_image);
      sKeys.put("layout/cell_post_0", com.galsavia.common.R.layout.cell_post);
      sKeys.put("layout/vm_album_0", com.galsavia.common.R.layout.vm_album);
      sKeys.put("layout/vm_bold_header_0", com.galsavia.common.R.layout.vm_bold_header);
      sKeys.put("layout/vm_divider_0", com.galsavia.common.R.layout.vm_divider);
      sKeys.put("layout/vm_edittext_0", com.galsavia.common.R.layout.vm_edittext);
      sKeys.put("layout/vm_event_0", com.galsavia.common.R.layout.vm_event);
      sKeys.put("layout/vm_follow_now_0", com.galsavia.common.R.layout.vm_follow_now);
      sKeys.put("layout/vm_footer_0", com.galsavia.common.R.layout.vm_footer);
      sKeys.put("layout/vm_header_0", com.galsavia.common.R.layout.vm_header);
      sKeys.put("layout/vm_horizontalscroll_0", com.galsavia.common.R.layout.vm_horizontalscroll);
      sKeys.put("layout/vm_image_grid_header_0", com.galsavia.common.R.layout.vm_image_grid_header);
      sKeys.put("layout/vm_loading_0", com.galsavia.common.R.layout.vm_loading);
      sKeys.put("layout/vm_login_menu_0", com.galsavia.common.R.layout.vm_login_menu);
      sKeys.put("layout/vm_menu_0", com.galsavia.common.R.layout.vm_menu);
      sKeys.put("layout/vm_menu_profile_0", com.galsavia.common.R.layout.vm_menu_profile);
      sKeys.put("layout/vm_package_0", com.galsavia.common.R.layout.vm_package);
      sKeys.put("layout/vm_permission_0", com.galsavia.common.R.layout.vm_permission);
      sKeys.put("layout/vm_photo_fullscreen_0", com.galsavia.common.R.layout.vm_photo_fullscreen);
      sKeys.put("layout/vm_photo_grid_0", com.galsavia.common.R.layout.vm_photo_grid);
      sKeys.put("layout/vm_post_0", com.galsavia.common.R.layout.vm_post);
      sKeys.put("layout/vm_profile_contact_0", com.galsavia.common.R.layout.vm_profile_contact);
      sKeys.put("layout/vm_profile_header_0", com.galsavia.common.R.layout.vm_profile_header);
      sKeys.put("layout/vm_radio_text_0", com.galsavia.common.R.layout.vm_radio_text);
      sKeys.put("layout/vm_s3image_list_0", com.galsavia.common.R.layout.vm_s3image_list);
      sKeys.put("layout/vm_switch_0", com.galsavia.common.R.layout.vm_switch);
      sKeys.put("layout/vm_text_detail_0", com.galsavia.common.R.layout.vm_text_detail);
      sKeys.put("layout/vm_titledetail_0", com.galsavia.common.R.layout.vm_titledetail);
      sKeys.put("layout/vm_tree_menu_0", com.galsavia.common.R.layout.vm_tree_menu);
      sKeys.put("layout/vm_videolink_0", com.galsavia.common.R.layout.vm_videolink);
      sKeys.put("layout/vm_watermark_position_0", com.galsavia.common.R.layout.vm_watermark_position);
    }
  }
}
