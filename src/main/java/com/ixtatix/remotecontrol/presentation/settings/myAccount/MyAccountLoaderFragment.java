package com.ixtatix.remotecontrol.presentation.settings.myAccount;

import androidx.fragment.app.Fragment;

/** The loader screen shown before My Account. */
public class MyAccountLoaderFragment extends Fragment {
}
