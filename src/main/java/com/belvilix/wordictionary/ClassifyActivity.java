/*
 * Shows three browsing tabs, backed by the pinyin, radicals and strokes fragments, in a pager
 * linked to a tab strip, and opens on the tab the caller asks for. onCreate reads the "DataType"
 * intent extra into currentIndex, then initPagger builds the adapter. The adapter's constructor
 * fills the activity's fragments array, which getItem and getPageTitle then read. The page-change
 * listener keeps currentIndex in step with the visible page.
 */
package com.belvilix.wordictionary;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belvilix.wordictionary.fragment.BaseFragment;
import com.belvilix.wordictionary.fragment.PinyinFragment;
import com.belvilix.wordictionary.fragment.RadicalsFragment;
import com.belvilix.wordictionary.fragment.StrokesFragment;
import com.belvilix.wordictionary.view.CustomViewPager;

public class ClassifyActivity extends AppCompatActivity {

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private CustomViewPager mViewPager;
    private int currentIndex = 0;
    private BaseFragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
                                                             @Override
                                                             public void onClick(View v) {
                                                                 finish();
                                                             }
                                                         });
        // Defaults to 0, the first (pinyin) tab, when the extra is absent.
        currentIndex = getIntent().getIntExtra("DataType",0);
        initPagger();
    }
    public void initPagger() {
        // Create the adapter that will return a fragment for each of the three
        // primary sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.setScanScroll(true);
        // With only three pages, a limit of 4 keeps every fragment alive, so switching tabs does
        // not recreate their views.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                currentIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabs);

        // The tabs take their labels from getPageTitle, and the current item is set after linking
        // so that the tab strip selects the same page.
        tabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(currentIndex);
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        int fragmentCount = 3;

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
            // The array is created once per adapter and kept on the activity field; its order
            // fixes the tab order and the indices 0 to 2 that DataType selects.
            fragments = new BaseFragment[] {
                  PinyinFragment.newInstance(),
              RadicalsFragment.newInstance(),
                    StrokesFragment.newInstance()
            };
        }

        @Override
        public Fragment getItem(int position) {

            return fragments[position];
        }

        @Override
        public int getCount() {
            // Show 3 total pages.
            return fragmentCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Positions at or above fragmentCount lie past the array, so they get no title.
            if (position < fragmentCount) {
                return fragments[position].getTitle();
            }
            return null;
        }
    }
}
