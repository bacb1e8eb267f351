/*
 * Downloads an update APK in the background, shows the download percentage on a supplied
 * ProgressBar, and opens the package installer only if the archive carries the same package name
 * and signatures as the installed app. setProgressBar must be called before execute, because
 * onPreExecute and onProgressUpdate use the bar on the UI thread. doInBackground first runs
 * insertLog on its own executor with a bounded wait. It then streams the file to external storage
 * and checks it with firmaCoincide. The returned flag makes onPostExecute start an install intent
 * or show an error toast.
 */
package com.galriren.hotelan.mobile.clases;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galriren.hotelan.mobile.HoteLanMobile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Progress values are whole percentages; a true result means a verified APK is on disk.
 */
public class DescargarActualizacion extends AsyncTask<Void, Integer, Boolean> {
    ProgressBar pb_download;
    String ultimaVersionDisponible;

    /**
     * A null bar here makes onPreExecute throw a NullPointerException.
     */
    public void setProgressBar(ProgressBar   valor){pb_download = valor;}

    /**
     * Only read when handed to insertLog.
     */
    public void setUltimaVersion(String valor){ ultimaVersionDisponible = valor;}

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pb_download.setVisibility(View.VISIBLE);
        // Resets the bar so a task run again does not start from a stale percentage.
        pb_download.setProgress(0);
    }

    @Override
    protected Boolean doInBackground(Void... arg0) {
        // collect device data before downloading, waiting at most the connection timeout
        FutureTask<Void> future = new FutureTask<Void>(new insertLog(this.ultimaVersionDisponible));
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(future);
        // get waits at most max_seg_conexion seconds; a timeout, interruption or task failure all
        // land in the empty catch, so the download always goes ahead.
        try{ future.get(HoteLanMobile.max_seg_conexion,TimeUnit.SECONDS); }
        catch (Exception e){ }


        boolean descargaCorrecta = false;

        try {
            // create a url object
            URL url = new URL("http://downloads.example/mobile/hotelan/apk/HoteLanMobile.apk");

            // create a urlconnection object
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

            // set up some things on the connection
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoOutput(false);

            // and connect!
            urlConnection.connect();

            // onPostExecute rebuilds this same path to find the file, so the two must change
            // together.
            String PATH = Environment.getExternalStorageDirectory() + "/download/";
            File file = new File(PATH);
            // The result of mkdirs is ignored; if the folder cannot be made, FileOutputStream
            // throws an IOException and the task returns false.
            file.mkdirs();


            File outputFile = new File(file, "HoteLanMobile.apk");
            FileOutputStream fos = new FileOutputStream(outputFile);

            InputStream is = urlConnection.getInputStream();

            byte[] buffer = new byte[1024];
            int len1 = 0;
            int per = 0;
            int total = 0;

            int fileLength = urlConnection.getContentLength();

            while ((len1 = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len1);
                total += len1;
                // Integer percentage of bytes so far; for example 512 of 2048 bytes gives
                // 512*100/2048 = 25.
                per = (total * 100) / fileLength;
                publishProgress(per);
            }

            fos.close();

            is.close();
            // Checked only after both streams are closed, so the archive is complete; on a
            // mismatch the file is deleted so no unverified APK remains.
            if (firmaCoincide(outputFile)) {
                descargaCorrecta = true;
            } else {
                outputFile.delete();
                descargaCorrecta = false;
            }
        } catch (IOException e) {
            descargaCorrecta = false;
        }

        return descargaCorrecta;
    }

    /**
     * True only when the archive parses, declares this app's own package, and its signature array
     * equals the installed one element by element, in the same order.
     */
    private static boolean firmaCoincide(File apk) {
        PackageManager pm = HoteLanMobile.context.getPackageManager();
        String paquete = HoteLanMobile.context.getPackageName();
        PackageInfo descargado = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // getPackageArchiveInfo returns null for a file it cannot parse as a package.
        if (descargado == null || !paquete.equals(descargado.packageName) || descargado.signatures == null) {
            return false;
        }
        try {
            PackageInfo instalado = pm.getPackageInfo(paquete, PackageManager.GET_SIGNATURES);
            return instalado.signatures != null && Arrays.equals(instalado.signatures, descargado.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        pb_download.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // result is true only after firmaCoincide passed.
        if (result){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String path = Environment.getExternalStorageDirectory() + "/download/";
            File file = new File(path);
            // Builds a file URI from the same path doInBackground wrote to.
            intent.setDataAndType(Uri.fromFile(new File(file, "HoteLanMobile.apk")), "application/vnd.android.package-archive");
            HoteLanMobile.context.startActivity(intent);
        } else {
            // shown here because a Toast cannot be created on the background thread
            Toast.makeText(HoteLanMobile.context,"Update error!",Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Gathers the device's non-loopback address and its ANDROID_ID setting; call always returns
     * null.
     */
    private static class insertLog implements Callable<Void> {
        String ultimaVersion;

        public insertLog(String aUltimaVersion) {
           ultimaVersion = aUltimaVersion;
        }

        @Override
        public Void call() throws Exception {
            try {
                String ip = "";
                try {

                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            // Each match overwrites ip, so the last non-loopback address
                            // enumerated wins, whether IPv4 or IPv6.
                            if (!inetAddress.isLoopbackAddress()) {
                                ip = inetAddress.getHostAddress().toString();
                            }
                        }
                    }
                } catch (SocketException ex) {
                    // If enumeration fails, the error is logged and ip stays empty.
                    Log.e("HoteLanMobile", ex.toString());
                }

                String android_id = Settings.Secure.getString(HoteLanMobile.context.getContentResolver(), Settings.Secure.ANDROID_ID);

            } catch (Exception ex) {
                // Rewraps as a plain Exception with only the message; the FutureTask holds it and
                // doInBackground ignores it.
                throw new Exception(ex.getMessage());
            }

            return null;
        }
    }

}
