/*
 * Hosts the React Native screen; the returned name selects which registered JavaScript component
 * it renders.
 */
package com.tallarix;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {

  /**
   * The name of the JavaScript component that this activity shows.
   */
  @Override
  protected String getMainComponentName() {
    return "tallarix";
  }
}
