/*
 * Collects an event name and opens SelectEventPackActivity with it as the EVENT_NAME extra. Each
 * edit to the name field updates isTextEntered and invalidates the options menu, so
 * onCreateOptionsMenu rebuilds the Next item as enabled or disabled. Tapping Next and the
 * keyboard's editor action both lead to proceed, which hides the error label and the keyboard
 * before starting the next screen. The editor action shows the error instead when the field is
 * empty. initUI must run after setContentView, because it looks up views by id in the inflated
 * layout.
 */
package com.galsavia.common.screens

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galsavia.common.R
import com.galsavia.common.databinding.ActivityCreateNewEventBinding
import com.galsavia.common.utils.KeyboardUtil
import com.galsavia.common.utils.Tools

class CreateNewEventActivity : BaseActivity() {

    private lateinit var binding: ActivityCreateNewEventBinding

    private lateinit var eventNameEditText: EditText



    /**
     * Holds the Next item from the most recent menu build. It stays null until the menu is first
     * created.
     */
    private var mNextMenuItem: MenuItem? = null

    private lateinit var tvDisplayError: TextView



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateNewEventBinding.inflate(layoutInflater)

        val view = binding.root;
        setContentView(view)
        title = "Create Event"

        initUI()
    }

    private fun initUI() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_inbuilt_close_white_24px)

        tvDisplayError = findViewById(R.id.tvDisplayError)


        eventNameEditText = findViewById(R.id.enterEventName)
        eventNameEditText.setOnEditorActionListener(handleOnEditorActionListener())
        eventNameEditText.addTextChangedListener(handleAddTextChangedListener)

    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_next_create_new_event, menu)

        // If the inflated menu has no action_next item, the method returns early and mNextMenuItem
        // keeps its old value.
        val nextMenuItem = menu.findItem(R.id.action_next) ?: return super.onCreateOptionsMenu(menu)
        mNextMenuItem = nextMenuItem
        nextMenuItem.isVisible = true

        // isTextEntered starts false, so Next is disabled until the first non-empty edit.
        if (isTextEntered) {
            nextMenuItem.isEnabled = true
            nextMenuItem.actionView?.isClickable = true
            // A custom action view takes its own clicks, so this listener forwards them to
            // onOptionsItemSelected to share the menu handling.
            nextMenuItem.actionView?.setOnClickListener {
                onOptionsItemSelected(nextMenuItem)
            }
        } else {
            nextMenuItem.isEnabled = false
            // setOnClickListener makes the view clickable, so it is disabled afterwards.
            nextMenuItem.actionView?.setOnClickListener {
                onOptionsItemSelected(nextMenuItem)
            }
            nextMenuItem.actionView?.isClickable = false
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                KeyboardUtil.hideKeyboard(this)
                finish()
            }
            R.id.action_next -> {
                proceed()
            }
        }
        // Even after handling an item, the method returns super's result, not true.
        return super.onOptionsItemSelected(item)
    }

    private val handleAddTextChangedListener = object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // Deleting the last character gives empty text, which sets isTextEntered to false;
                // the invalidation then rebuilds Next as disabled.
                isTextEntered = charSequence.toString().isNotEmpty()
                this@CreateNewEventActivity.invalidateOptionsMenu()
            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {}
        }

    /**
     * The watcher reads this only when a callback runs, so declaring it after the watcher is
     * harmless.
     */
    private var isTextEntered = false

    private fun handleOnEditorActionListener(): TextView.OnEditorActionListener {
        return TextView.OnEditorActionListener { v, actionId, event ->
            // A hardware Enter reports its key down and its key up: only the down acts.
            if (event?.action == KeyEvent.ACTION_UP) return@OnEditorActionListener true
            // Only a zero-length name counts as empty, so a name made only of spaces still
            // proceeds.
            if (eventNameEditText.text.toString().isEmpty()) {
                tvDisplayError.visibility = View.VISIBLE
            } else {
                proceed()
            }
            true
        }
    }

    private fun proceed() {
        tvDisplayError.visibility = View.GONE
        // The keyboard is hidden and focus cleared only when the field holds focus, so a Next tap
        // with the field unfocused skips both.
        if (eventNameEditText.hasFocus()) {
            Tools.hideKeyboard(this, eventNameEditText)
            eventNameEditText.clearFocus()
        }
        displaySelectEventPackActivity()
    }

    private fun displaySelectEventPackActivity() {
        val intent = Intent(this, SelectEventPackActivity::class.java)
        // The text is read at launch time, so the next screen gets whatever the field holds at
        // that moment.
        intent.putExtra(EVENT_NAME, eventNameEditText.text.toString())
        startActivity(intent)
        overridePendingTransition(R.anim.right_in, R.anim.left_out)
    }

    companion object {
        const val EVENT_NAME = "Event_Name"
    }
}
