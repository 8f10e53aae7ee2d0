package app.dashboard.model

/** The "hcpdashboard" capability: both URLs end in "/". */
data class DashboardModel(val dashboard: String,
                          val satisfactoryRatingQuestionnaireId: String,
                          val notification: String,
                          val isVelnoMexEnabled: Boolean)
