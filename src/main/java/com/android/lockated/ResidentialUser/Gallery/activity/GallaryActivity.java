/*
 * Hosts the gallery screen. It has a toolbar with back navigation and a menu that swaps the single
 * fragment container between an album list and a gallery list, or opens a dialog that creates an
 * album. The album list is shown when the activity starts, and again whenever onRefresh fires.
 * Every switch replaces the container's current fragment with a new instance.
 */
package com.android.lockated.ResidentialUser.Gallery.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.lockated.android.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.listener.OnRefreshListener;
import app.gallery.album.AlbumListFragment;
import app.gallery.album.CreateAlbumDialog;
import app.gallery.album.GalleryListFragment;

public class GallaryActivity extends AppCompatActivity implements OnRefreshListener {

    public FragmentManager fragmentManager;


    /**
     * Replaces whatever occupies the container with a new AlbumListFragment, so each call reloads
     * the list instead of reusing the old fragment. No back stack entry is added, so pressing back
     * leaves the activity rather than returning to an earlier list.
     */
    public final void showAlbumFragment(){
        final FragmentManager manager = getSupportFragmentManager();
        final AlbumListFragment albumsHomeFragment = new AlbumListFragment();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.gallaryContainer,albumsHomeFragment,null);
        transaction.commit();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallary);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);
        // A null title leaves the toolbar showing only the up arrow and the menu.
        getSupportActionBar().setTitle(null);

        fragmentManager = getSupportFragmentManager();
        showAlbumFragment();

    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.gallary_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.createAlbum:
                final CreateAlbumDialog createAlbumDialogFragment = new CreateAlbumDialog();
                // The dialog gets this activity as its refresher. onRefresh below then rebuilds
                // the album list.
                createAlbumDialogFragment.listRefresher = this;
                createAlbumDialogFragment.show(getSupportFragmentManager(),"Show");
                return true;
            case R.id.album:
                showAlbumFragment();
                return true;

            case R.id.time:
                // This uses the same replace-without-back-stack pattern as showAlbumFragment, but
                // puts the gallery list in the container.
                final GalleryListFragment galleryListFragment = new GalleryListFragment();
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.gallaryContainer,galleryListFragment,null);
                transaction.commit();
                return true;

            case android.R.id.home:
                // The up arrow behaves like the system back key.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        showAlbumFragment();
    }
}
