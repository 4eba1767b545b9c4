package com.db.apk.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Only titleLarge, bodyMedium and labelLarge are set; the other styles keep their defaults
val Typography = Typography(
    titleLarge = TextStyle(
        color = Color.White,
        fontSize = 24.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = FontFamily.Default,
        letterSpacing = 0.50.sp,
        lineHeight = 32.sp,
    ),
    bodyMedium = TextStyle(
        color = Gray300,
        fontSize = 15.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.Default,
        letterSpacing = 0.50.sp,
        lineHeight = 19.sp,
    ),
    labelLarge = TextStyle(
        color = Color.White,
        fontSize = 17.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = FontFamily.Default,
        letterSpacing = 0.50.sp,
        lineHeight = 19.92.sp,
    ),
)
