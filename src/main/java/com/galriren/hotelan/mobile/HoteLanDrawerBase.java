/*
 * Base activity for the app's drawer screens. It sets up a toolbar, a navigation drawer and a
 * content frame; subclasses call super.onCreate and then inflate their own layout into
 * R.id.content_frame. The drawer header shows the current employee's name and the database name,
 * both taken from static fields on HoteLanMobile. Picking a screen in the drawer starts that
 * activity and finishes the current one, so screens replace each other rather than stacking. The
 * Back key and the Salir entry both open a confirmation dialog instead of leaving, and the
 * subclass's onFinishFragmentDialog handles the answer.
 */
package com.galriren.hotelan.mobile;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.galriren.hotelan.mobile.dialogs.AvisoDialog;
import com.galriren.hotelan.mobile.prefs.ConfigPrefs;

public class HoteLanDrawerBase extends AppCompatActivity {

    /**
     * Package-private so subclasses in this package can reach the drawer and the menu;
     * ListadoComidas calls mNavigationView.setCheckedItem to mark its own entry.
     */
    DrawerLayout mDrawer;
    NavigationView mNavigationView;
    ActionBarDrawerToggle mActionBarDrawerToggle;

    /** This will contain everything the child includes through the layout id in its OnCreate */
    private FrameLayout mContentFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: every findViewById below searches this layout, and subclasses inflate
        // into its content_frame after super.onCreate returns.
        setContentView(R.layout.hotelandrawerbase);

        // Any exception here is printed and the remaining steps are skipped, so later fields such
        // as mContentFrameLayout can stay null; a null HoteLanMobile.EmpleadoActual when filling
        // the header is one such case.
        try {
            //Toolbar
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Replaces the up arrow with a menu icon; onOptionsItemSelected turns the home press
            // into opening or closing the drawer instead of going up.
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);

            //This will load the View from our layout xml.
            mNavigationView = (NavigationView) findViewById(R.id.navigation_view);

            //Drawer and its toggle
            mDrawer = (DrawerLayout) findViewById(R.id.drawerlayout);
            // The two string resources are the toggle's accessibility descriptions for opening and
            // closing the drawer.
            mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawer, R.string.aceptar, R.string.cancelar);
            mDrawer.addDrawerListener(mActionBarDrawerToggle);

            setupNavigationView();
            // Index 0 is the first header view declared for the NavigationView.
            View headerView = mNavigationView.getHeaderView(0);
            ((TextView)headerView.findViewById(R.id.navigation_header_user)).setText(HoteLanMobile.EmpleadoActual.getNombre());
            ((TextView)headerView.findViewById(R.id.navigation_header_bbdd)).setText(HoteLanMobile.BDHoteLan);

            mContentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Matches the toggle's indicator to the drawer's restored open or closed state once the
        // activity state has been restored.
        mActionBarDrawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled here; afterwards the call still reaches the superclass,
        // and its return value is passed back.
        switch(item.getItemId())
        {
            case android.R.id.home:
                //open or close navigation drawer
                if(mDrawer.isDrawerOpen(Gravity.LEFT))
                    mDrawer.closeDrawers();
                else
                    mDrawer.openDrawer(Gravity.LEFT);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and only shows the exit confirmation from salirApp, so the Back
        // key never finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            salirApp();
            return true;
        }else{
            return super.onKeyDown(keyCode,event);
        }
    }

    /**
     * Left empty so the default back handling never finishes the activity; Back is handled in
     * onKeyDown.
     */
    @Override
    public void onBackPressed() {
    }

    private void setupNavigationView() {
        // Gobernanta is checked by default; other screens override the checked item after
        // super.onCreate.
        mNavigationView.getMenu().findItem(R.id.gobernanta).setChecked(true);
        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                Intent i;
                // Every screen entry takes the same steps: start the target with
                // FLAG_ACTIVITY_CLEAR_TOP so an instance already in the task is reused and the
                // activities above it are cleared, mark the item, close the drawer and finish this
                // activity.
                switch(menuItem.getItemId()) {
                    case R.id.planning:
                        i = new Intent(getBaseContext(), Planning.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        menuItem.setChecked(true);
                        mDrawer.closeDrawers();
                        finish();
                        return true;
                    case R.id.gobernanta:
                        i = new Intent(getBaseContext(), Gobernanta.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        menuItem.setChecked(true);
                        mDrawer.closeDrawers();
                        finish();
                        return true;
                    case R.id.listadogobernanta:
                        i = new Intent(getBaseContext(), ListadoGobernanta.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        menuItem.setChecked(true);
                        mDrawer.closeDrawers();
                        finish();
                        return true;
                    case R.id.listadococina:
                        i = new Intent(getBaseContext(), ListadoComidas.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        menuItem.setChecked(true);
                        mDrawer.closeDrawers();
                        finish();
                        return true;
                    case R.id.notas:
                        i = new Intent(getBaseContext(), NotasHabitaciones.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        menuItem.setChecked(true);
                        mDrawer.closeDrawers();
                        finish();
                        return true;
                    case R.id.bloq_habs:
                        i = new Intent(getBaseContext(), BloqueosHabitaciones.class );
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        menuItem.setChecked(true);
                        mDrawer.closeDrawers();
                        finish();
                        return true;
                    case R.id.configuracion:
                        // Settings open on top of this screen, which is not finished; returning
                        // false leaves the settings entry unselected in the drawer.
                        Intent seteos = new Intent(HoteLanDrawerBase.this, ConfigPrefs.class);
                        startActivity(seteos);
                        return false;

                    case R.id.salir:
                        // Salir unchecks itself and only asks for confirmation; nothing closes
                        // until the dialog's answer arrives.
                        menuItem.setChecked(false);
                        mDrawer.closeDrawers();
                        salirApp();
                        return true;
                    case R.id.cambiarBD:
                        // Changing the database goes back to Login in a fresh task through salir.
                        finish();
                        salir();
                        return true;
                    default:
                        return true;
                }
            }
        });
    }

    private void salir(){
        try
        {
            Intent i = new Intent(getBaseContext(), Login.class);
            // NEW_TASK together with CLEAR_TASK discards the activities of the current task, so
            // Back from Login cannot return to a drawer screen.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void salirApp(){
        try
        {
            // The request code lets the receiving onFinishFragmentDialog tell this exit question
            // apart; ListadoComidas closes the task only when the answer is RESULT_OK.
            AvisoDialog frgMessageDialog = AvisoDialog.newInstance(
                    HoteLanMobile.REQUEST_CODE_CERRAR_APLICACION,
                    getResources().getString(R.string.cerrar_aplicacion),
                    getResources().getString(R.string.texto_cerrar_aplicacion)
            );
            // Enables the negative button so the user can cancel the exit.
            frgMessageDialog.setNegBt(true);
            frgMessageDialog.show(this.getSupportFragmentManager(), "FRAG_DIALOG");
        } catch (Resources.NotFoundException ex) {
            Log.e("HoteLanMobile", "Error en Login::salir", ex);
        }
    }
}
