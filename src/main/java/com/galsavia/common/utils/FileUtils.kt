package com.galsavia.common.utils

import android.app.AlertDialog
import android.content.Context
import android.os.Environment
import android.widget.Toast
import java.io.File
import java.util.Locale

class FileUtils(private val mContext: Context) {
    /**
     * Reading file paths from PICTURES_DIRECTORY
     *
     * @return ArrayList with image paths
     */
    fun getFilePaths(): ArrayList<String> {
        val filePaths = ArrayList<String>()
        // Reads the shared "Pictures" folder at the external storage root, not an app-specific
        // directory.
        val directory = File(Environment.getExternalStorageDirectory().toString() + File.separator + PICTURES_DIRECTORY)

        if (directory.isDirectory) {
            val listFiles = directory.listFiles()

            // listFiles returns null on an I/O error, which is treated like an empty folder.
            // Subfolders are not searched.
            if (listFiles?.isNotEmpty() == true) {

                // loop through all files

                for (filePath in listFiles) {

                    // get file path

                    val filename = filePath.absolutePath

                    // check for supported file extension

                    if (IsSupportedFile(filename)) {

                        // Add image path to array list

                        filePaths.add(filename)
                    }
                }
            } else {

                // image directory is empty

                Toast.makeText(mContext, "$PICTURES_DIRECTORY is empty. Please load some images in it !", Toast.LENGTH_LONG)
                    .show()
            }
        } else {
            // When the folder is missing, a dialog is shown and an empty list is returned.
            val builder = AlertDialog.Builder(mContext)

            builder.setTitle("Error!")
            builder.setMessage("$PICTURES_DIRECTORY directory path is not valid! Please set the image directory name AppConstant.java class")
            builder.setPositiveButton("OK", null)

            builder.show()
        }

        return filePaths
    }

    /**
     * Check supported file extensions
     *
     * @param filePath path to the file
     * @return boolean if a file is supported
     */
    private fun IsSupportedFile(filePath: String): Boolean {
        // The extension is the text after the last dot. For "/x/IMG.JPG" that gives "JPG", which
        // matches after lowercasing. With no dot, the whole path is compared and fails.
        val ext = filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length)

        return FILE_EXTENSIONS_SUPPORTED.contains(ext.lowercase(Locale.getDefault()))
    }

    companion object {
        const val PICTURES_DIRECTORY = "Pictures"
        val FILE_EXTENSIONS_SUPPORTED = listOf("jpg", "jpeg", "png")
    }
}
