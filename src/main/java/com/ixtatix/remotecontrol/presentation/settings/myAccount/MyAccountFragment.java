package com.ixtatix.remotecontrol.presentation.settings.myAccount;

import androidx.fragment.app.Fragment;

/** The My Account screen: the view of its presenter and the contract of its navigator. */
public class MyAccountFragment extends Fragment {
}
