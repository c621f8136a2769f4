package com.dalveren.sz.videoengine.assetwriter;

import android.os.Build;

import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.CopyrightBox;
import com.coremedia.iso.boxes.DescriptionBox;
import com.coremedia.iso.boxes.UserDataBox;
import com.googlecode.mp4parser.AbstractContainerBox;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.dalveren.sz.videoengine.consts.VideoConstants;

/**
 * @brief: A custom MP4 builder that extends DefaultMp4Builder to include a copyright text and device and version details in the udta box.
 */
public class CustomMp4Builder extends DefaultMp4Builder {

    /**
     * A string containing the copyright information to be added to the MP4 file.
     */
    public String copyrightText;

    /**
     * @brief: Constructor that initializes the CustomMp4Builder with copyright text.
     */
    public CustomMp4Builder(String text) {
        // The text is written into the cprt box as given.
        this.copyrightText = text;
    }


    /**
     * @brief: Override the createUdta method to add the copyright text and the device and version description.
     */
    @Override
    public Box createUdta(Movie movie) {
        // Create a new User Data Box (udta) to store custom metadata.
        AbstractContainerBox udta = new UserDataBox();

        // Create a Copyright Box (cprt) for embedding copyright information.
        CopyrightBox cpro = new CopyrightBox();
        // This udta replaces the one DefaultMp4Builder would create, so only these two boxes are
        // in it.
        cpro.setCopyright(copyrightText);  // Set the copyright text provided in the constructor.
        cpro.setLanguage("eng");           // Set the language for the copyright text.
        udta.addBox(cpro);                 // Add the copyright box to the 'udta' box.

        // Create a Description Box (descBox) for storing software version and device information.
        DescriptionBox descBox = new DescriptionBox();
        // Same format as the description in BaseMp4Writer.createMovieBox, so files from both
        // writers carry the same device and version line.
        descBox.setDescription(
                Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.HARDWARE + " ,Android:" + Build.VERSION.SDK_INT + ",Version:" + VideoConstants.sdkVersion);
        descBox.setLanguage("eng");        // Set the language for the description text.
        udta.addBox(descBox);               // Add the description box to the 'udta' box.

        return udta;  // Return the User Data Box.
    }
}
