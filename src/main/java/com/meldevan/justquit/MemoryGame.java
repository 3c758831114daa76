/*
 * Holds the image pool and rules for a pairs memory game. loadImages fills 34 drawable ids plus a
 * cover image, setImagesInPlayIds picks eight of them at random, and connectImagesInPlayToGrid
 * tags sixteen ImageSwitchers with those eight ids, each twice, in shuffled order. Calls must
 * follow that order, because the grid step reads the list that the pick step creates.
 * checkForMatch compares two tag ids, and calculateScore turns a finishing time into points.
 */
package com.meldevan.justquit;

import android.widget.ImageSwitcher;

import java.util.ArrayList;
import java.util.Collections;

public class MemoryGame {

    /**
     * Equals the number of ids that loadImages adds to the pool.
     */
    public static final int IMAGE_AMOUNT = 34;
    public static final int GAME_GRID_SIZE = 16;
    /**
     * Eight distinct images, each shown twice, fill the sixteen cells.
     */
    public static final int IMAGES_IN_PLAY = GAME_GRID_SIZE / 2;

    private ArrayList<Integer> allImagesIds;
    private ArrayList<Integer> imagesInPlayIds;
    private int mainImageId;

    public MemoryGame() {
        loadImages();
    }

    public void loadImages() {
        allImagesIds = new ArrayList<Integer>();

        allImagesIds.add(R.drawable.memory_img_1);
        allImagesIds.add(R.drawable.memory_img_2);
        allImagesIds.add(R.drawable.memory_img_3);
        allImagesIds.add(R.drawable.memory_img_4);
        allImagesIds.add(R.drawable.memory_img_5);
        allImagesIds.add(R.drawable.memory_img_6);
        allImagesIds.add(R.drawable.memory_img_7);
        allImagesIds.add(R.drawable.memory_img_8);
        allImagesIds.add(R.drawable.memory_img_9);
        allImagesIds.add(R.drawable.memory_img_10);
        allImagesIds.add(R.drawable.memory_img_11);
        allImagesIds.add(R.drawable.memory_img_12);
        allImagesIds.add(R.drawable.memory_img_13);
        allImagesIds.add(R.drawable.memory_img_14);
        allImagesIds.add(R.drawable.memory_img_15);
        allImagesIds.add(R.drawable.memory_img_16);
        allImagesIds.add(R.drawable.memory_img_17);
        allImagesIds.add(R.drawable.memory_img_18);
        allImagesIds.add(R.drawable.memory_img_19);
        allImagesIds.add(R.drawable.memory_img_20);
        allImagesIds.add(R.drawable.memory_img_21);
        allImagesIds.add(R.drawable.memory_img_22);
        allImagesIds.add(R.drawable.memory_img_23);
        allImagesIds.add(R.drawable.memory_img_24);
        allImagesIds.add(R.drawable.memory_img_25);
        allImagesIds.add(R.drawable.memory_img_26);
        allImagesIds.add(R.drawable.memory_img_27);
        allImagesIds.add(R.drawable.memory_img_28);
        allImagesIds.add(R.drawable.memory_img_29);
        allImagesIds.add(R.drawable.memory_img_30);
        allImagesIds.add(R.drawable.memory_img_31);
        allImagesIds.add(R.drawable.memory_img_32);
        allImagesIds.add(R.drawable.memory_img_33);
        allImagesIds.add(R.drawable.memory_img_34);

        mainImageId = R.drawable.memory_img_main;
    }

    /**
     * Shuffles the full pool in place and keeps its first eight ids, so the eight are always
     * distinct; each call replaces the previous selection.
     */
    public void setImagesInPlayIds() {
        imagesInPlayIds = new ArrayList<Integer>();

        Collections.shuffle(allImagesIds);
        for(int i = 0; i < IMAGES_IN_PLAY; i++) {
            imagesInPlayIds.add(allImagesIds.get(i));
        }
    }

    /**
     * Builds a sixteen-entry list holding each chosen id twice, shuffles it, and stores one id as
     * the tag of each cell. gameGrid needs at least sixteen elements, and setImagesInPlayIds must
     * have run first, or imagesInPlayIds is still null here.
     */
    public void connectImagesInPlayToGrid(ImageSwitcher[] gameGrid) {
        ArrayList<Integer> pairs = new ArrayList<Integer>();

        for(int i = 0; i < IMAGES_IN_PLAY; i++) {
            pairs.add(imagesInPlayIds.get(i));
            pairs.add(imagesInPlayIds.get(i));
        }

        Collections.shuffle(pairs);
        for(int i = 0; i < GAME_GRID_SIZE; i++) {
            gameGrid[i].setTag(pairs.get(i));
        }
    }

    public boolean checkForMatch(int selectedImage1Id, int selectedImage2Id) {
        return selectedImage1Id == selectedImage2Id;
    }

    public int getMainImageId() {
        return mainImageId;
    }

    /**
     * Points are given only when mins is below 1. For example, 0 min 17 s falls in the under-20
     * band and gives 300, while 0 min 45 s, or any time of a minute or more, gives 0.
     */
    public int calculateScore(int secs, int mins) {
        int score = 0;
        if(mins < 1) {
            if(secs < 15) {
                score = 500;
            }
            else if(secs < 20) {
                score = 300;
            }
            else if(secs < 25) {
                score = 100;
            }
            else if(secs < 30) {
                score = 30;
            }
            else if(secs < 40) {
                score = 5;
            }
        }
        return score;
    }

}
