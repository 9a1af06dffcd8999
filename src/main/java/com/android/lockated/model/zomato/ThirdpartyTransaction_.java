/*
 * Has no fields, so Gson parses its JSON object but keeps nothing.
 */
package com.android.lockated.model.zomato;

public class ThirdpartyTransaction_ {

}
