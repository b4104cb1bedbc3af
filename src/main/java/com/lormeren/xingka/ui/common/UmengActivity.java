package com.lormeren.xingka.ui.common;

import android.support.v7.app.AppCompatActivity;

/**
 * The base of the screens whose visits the Umeng analytics service counts; that service is not part of this
 * build, so it adds nothing to AppCompatActivity.
 */
public class UmengActivity extends AppCompatActivity {
}
