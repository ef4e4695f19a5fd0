/*
 * Runs a started Android service that keeps a notification showing today's restricted hours and
 * plates for the current city. The static start and stop methods use the isRunning flag so that
 * only one start request is issued until stop or onDestroy clears it. Each start command calls
 * resetState, which rebuilds the notification through applyState and reinstalls a
 * RestrictionManager callback. Both startForeground and notify use id 1, so each rebuild replaces
 * the shown notification. onDestroy clears the flag and broadcasts a restart action scoped to this
 * package.
 */
package com.fentator.pipla.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import co.com.fentator.commons.utils.DataChangeNotifier;
import co.com.fentator.commons.utils.IntentUtils;
import co.com.fentator.commons.utils.Log;

import com.fentator.daos.model.PyPModel;
import com.fentator.daos.model.Vehicle;
import com.fentator.pipla.R;
import com.fentator.pipla.activities.RestrictionsActivity;
import com.fentator.pipla.utils.Prefs;
import com.fentator.pipla.daos.DaoHelper;
import com.fentator.pipla.daos.DataStore;
import com.fentator.pipla.logic.RestrictionCalculator;
import com.fentator.pipla.logic.RestrictionCallback;
import com.fentator.pipla.logic.RestrictionManager;

import java.util.Calendar;
import java.util.List;

public class ServiceMain extends Service
{
	/**
	 * Points at the most recently constructed service, since the constructor overwrites it.
	 */
	public static ServiceMain instance;
	/**
	 * Set before startService is called, so a repeated start call does nothing until stop or
	 * onDestroy clears it.
	 */
	public static boolean isRunning = false;

	public ServiceMain()
	{
		instance = this;
	}

	/**
	 * Clears the flag after stopping so that the following start call passes its guard, which
	 * makes this a restart.
	 */
	public static void stop(Context p_application)
	{
		IntentUtils.stopService(p_application, ServiceMain.class);

		isRunning = false;

		// Reiniciar el servicio.
		start(p_application);
	}

	public static void start(Context p_application)
	{
		if(!isRunning)
		{
			isRunning = true;
			IntentUtils.startService(p_application, ServiceMain.class);
		}
	}

	@Override
	public void onCreate()
	{
		Log.debug("ServiceMain", "onCreate");

		// Las excepciones no capturadas se registran aqui y siguen al manejador anterior.
		final Thread.UncaughtExceptionHandler l_previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
		{
			@Override
			public void uncaughtException(Thread thread, Throwable ex)
			{
				Log.debug("ServiceMain", "Uncaugth exception in service.", ex);
				if(l_previous != null)
					l_previous.uncaughtException(thread, ex);
			}
		});

		// Uses id 1, the same id applyState passes to notify, so later updates replace this
		// foreground notification.
		if(Prefs.getInstance().isNotificationEnabled())
			startForeground(1, buildNotification(this));
	}

	public static void resetState(Context p_application)
	{
		applyState(p_application, RestrictionManager.getInstance().getCallback(null));
	}

	public static void applyState(Context p_application, RestrictionCallback p_callback)
	{
		// The notification is refreshed only while the service is flagged as running, but the
		// callback below is set in every case.
		if(isRunning && p_application != null)
		{
			boolean l_notificationEnabled = Prefs.getInstance().isNotificationEnabled();

			if(l_notificationEnabled)
			{
				NotificationManager l_notificationService = (NotificationManager) p_application.getSystemService(Context.NOTIFICATION_SERVICE);
				l_notificationService.notify(1, buildNotification(p_application));
			}
		}

		RestrictionManager.getInstance().setCallback(p_callback);
	}

	public static Notification buildNotification(Context p_application)
	{
		String l_city;

		try 
		{
			l_city = DaoHelper.getCityName(DataChangeNotifier.currentCity());
		} 
		catch(Exception x)
		{
			// Any failure resolving the current city's name falls back to the DataStore default
			// city.
			l_city = DataStore.defaultCity();
		}

		RestrictionCalculator l_calculator = RestrictionCalculator.getInstance();
		PyPModel l_model = DataStore.getModel();
		Calendar l_calendar = Calendar.getInstance();
		// Calendar numbers days from 1 for Sunday to 7 for Saturday.
		Integer l_day = l_calendar.get(Calendar.DAY_OF_WEEK); 
		StringBuilder l_contentText = new StringBuilder();
		StringBuilder l_contentSubText = new StringBuilder();
		List<String> l_vehicleIds = DataStore.getVehicleIds(); 

		l_contentText.append(DaoHelper.getCityLabel(l_city)).append(", ").append(DaoHelper.dayName(l_day));

		// With one vehicle, the hours go on the main line and the plates on the sub-line. For
		// example, hours ["a","b"] give ": a, b".
		if(l_vehicleIds.size() == 1)
		{
			String l_vehicleId = l_vehicleIds.get(0);

			l_contentText.append(": ");

			List<String> l_hours = l_calculator.restrictedHours(
				l_city, 
				l_vehicleId, 
				l_calendar); 

			if(l_hours.size() == 0)
				l_contentText.append(p_application.getString(R.string.none));
			else
				l_contentText.append(DaoHelper.join(l_hours, ", ")); 

			l_contentSubText.append(DaoHelper.join(l_calculator.restrictedPlates(l_city, l_vehicleId, l_calendar), ", "));
		}
		else
		{
			// Also reached with an empty vehicle list, which leaves the sub-text empty.
			for(String l_vehicleId : l_vehicleIds)
			{
				Vehicle l_vehicle = l_model.getVehicle(l_vehicleId);

				l_contentSubText.append(DaoHelper.vehicleLabel(p_application, l_vehicle)).append(": ");

				List<String> l_hours = l_calculator.restrictedHours(
						l_city, 
						l_vehicle.getType(), 
						l_calendar); 

				// Each vehicle gets its own line ending in a newline, and plates in parentheses
				// appear only when it has restricted hours.
				if(l_hours.size() == 0)
					l_contentSubText.append(p_application.getString(R.string.none)).append("\n");
				else
				{
					l_contentSubText.append(DaoHelper.join(l_hours, ", ")).append(" (")
						.append(DaoHelper.join(l_calculator.restrictedPlates(l_city, l_vehicle.getType(), l_calendar), ", ")).append(")\n");
				}
			}
		}

		return IntentUtils.createNotification(
			p_application, 
			p_application.getString(R.string.app_name), 
			l_contentText.toString(), 
			l_contentSubText.toString(), 
			1, 
			null,
			RestrictionsActivity.class, 
			null, 
			R.mipmap.ic_launcher, 
			null, 
			false
		); 
	}

	@Override
	public void onDestroy()
	{
		Log.debug("ServiceMain", "onDestroy");

		// Cleared before the restart broadcast so that a later start call can launch the service
		// again.
		isRunning = false;

		Intent l_intent = new Intent();
		// The action is the fully qualified class name plus "_RESTART_SERVICE", and setPackage
		// limits delivery to this app.
		l_intent.setAction(ServiceMain.class.getName() + "_RESTART_SERVICE");
		l_intent.setPackage(getPackageName());
		sendBroadcast(l_intent); 
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Log.debug("ServiceMain", "onStartCommand");

		// Each start command, including a sticky re-creation, refreshes the notification and
		// reinstalls the callback.
		resetState(this.getApplicationContext());

		// START_STICKY asks the system to recreate the service if its process is killed.
		return START_STICKY; 
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		// Binding is not supported, so the service can only be started.
		return null;
	}
}
