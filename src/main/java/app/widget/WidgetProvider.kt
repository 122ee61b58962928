package app.widget

import android.appwidget.AppWidgetProvider

/** The home-screen widget (memory and storage usage); HomeActivity pushes its views. */
class WidgetProvider : AppWidgetProvider()
