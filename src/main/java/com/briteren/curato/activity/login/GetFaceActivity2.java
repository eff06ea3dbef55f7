/*
 * Declares an empty activity that inherits all its behaviour from BaseActivity.
 */
package com.briteren.curato.activity.login;

import com.briteren.curato.base.BaseActivity;

public class GetFaceActivity2 extends BaseActivity {
}
