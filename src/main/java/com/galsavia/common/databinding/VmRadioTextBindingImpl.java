/*
 * Binds a RadioTextVM to a radio row. The cell's text and sub-item flag set the label text and the
 * row's left and start padding, its selected flag checks the radio button, and its enabled flag
 * picks the label color. Separate dirty bits track each source: 0x1 whole cell, 0x2 selected, 0x4
 * enabled, 0x8 full invalidation. executeBindings clears the mask under the lock, reads only the
 * properties whose bits are set, and writes only the views that depend on them. For example, a
 * selected change alone touches just the radio button.
 */
package com.galsavia.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.galsavia.common.BR;
import com.galsavia.common.R;
import com.galsavia.common.cells.RadioTextVM;

public class VmRadioTextBindingImpl extends VmRadioTextBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only the separator has an id without a binding expression, so it takes slot 3. Slots 0 to 2
    // hold the root, the radio button and the text view.
    sViewsWithIds.put(R.id.view_cell_separator, 3);
  }

  /**
   * Starts with every bit set, so bindings report as pending until the first pass.
   */
  private long mDirtyFlags = -1L;

  public VmRadioTextBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private VmRadioTextBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (ConstraintLayout) bindings[0]
        , (RadioButton) bindings[1]
        , (TextView) bindings[2]
        , (View) bindings[3]
        );
    this.constraintLayout.setTag(null);
    this.radioButton.setTag(null);
    this.textViewTopLeft.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 belongs to no single property, but it is part of every mask in executeBindings (0x9,
        // 0xb and 0xd), so it forces every view to be rewritten.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 4: cell
    if (BR.cell == variableId) {
      setCell((RadioTextVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setCell(@Nullable RadioTextVM Cell) {
    // Registers the cell under local field 0 so its property changes reach onChangeCell.
    updateRegistration(0, Cell);
    this.mCell = Cell;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.cell);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        return onChangeCell((RadioTextVM) object, fieldId);
      }
    }
    return false;
  }

  private boolean onChangeCell(RadioTextVM Cell, int fieldId) {
    // 0: any property of the cell changed
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    // cell.selected
    if (fieldId == BR.selected) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    // cell.enabled
    else if (fieldId == BR.enabled) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int cellEnabledTextColor = 0;
    RadioTextVM cell = mCell;
    String cellText = null;
    float cellSubItemPadding = 0f;
    boolean cellEnabled = false;
    boolean cellSubItem = false;
    boolean cellSelected = false;

    // 0xf is the union of all four source bits.
    if ((dirtyFlags & 0xfL) != 0) {


      // 0xd is 0x8, 0x4 and 0x1 combined. The color is recomputed when enabled changes, the cell
      // changes or everything is invalidated.
      if ((dirtyFlags & 0xdL) != 0) {

        // With a null cell, cellEnabled stays false and the label gets the gray color.
        if (cell != null) {
          // read cell::enabled
          cellEnabled = cell.isEnabled();
        }
        if ((dirtyFlags & 0xdL) != 0) {
          if (cellEnabled) {
            dirtyFlags |= 0x20L;
          }
          else {
            dirtyFlags |= 0x10L;
          }
        }


        // read cell.enabled ? @color/title_dark : @color/gray
        cellEnabledTextColor = ((cellEnabled) ? (getColorFromResource(textViewTopLeft, R.color.title_dark)) : (getColorFromResource(textViewTopLeft, R.color.gray)));
      }
      // 0x9 is 0x8 and 0x1 combined. Text and sub-item have no bit of their own, so they are
      // re-read only for a new or changed cell or a full invalidation. A null cell gives null text
      // and main-item padding.
      if ((dirtyFlags & 0x9L) != 0) {

        if (cell != null) {
          // read cell::text
          cellText = cell.getText();
          // read cell::subItem
          cellSubItem = cell.isSubItem();
        }
        if ((dirtyFlags & 0x9L) != 0) {
          if (cellSubItem) {
            dirtyFlags |= 0x80L;
          }
          else {
            dirtyFlags |= 0x40L;
          }
        }


        // read cell.subItem ? @dimen/padding_sub_item_recyclerview : @dimen/padding_main_item_recyclerview
        cellSubItemPadding = ((cellSubItem) ? (constraintLayout.getResources().getDimension(R.dimen.padding_sub_item_recyclerview)) : (constraintLayout.getResources().getDimension(R.dimen.padding_main_item_recyclerview)));
      }
      // 0xb is 0x8, 0x2 and 0x1 combined. A null cell leaves cellSelected false, which unchecks
      // the radio button.
      if ((dirtyFlags & 0xbL) != 0) {

        if (cell != null) {
          // read cell::selected
          cellSelected = cell.isSelected();
        }
      }
    }
    // batch finished
    if ((dirtyFlags & 0x9L) != 0) {

      // Left and start padding receive the same value read from the dimension resource.
      ViewBindingAdapter.setPaddingLeft(this.constraintLayout, cellSubItemPadding);
      ViewBindingAdapter.setPaddingStart(this.constraintLayout, cellSubItemPadding);
      TextViewBindingAdapter.setText(this.textViewTopLeft, cellText);
    }
    if ((dirtyFlags & 0xbL) != 0) {

      CompoundButtonBindingAdapter.setChecked(this.radioButton, cellSelected);
    }
    if ((dirtyFlags & 0xdL) != 0) {

      // Uses the color resolved above: title_dark when enabled, gray otherwise.
      this.textViewTopLeft.setTextColor(cellEnabledTextColor);
    }
  }
}
