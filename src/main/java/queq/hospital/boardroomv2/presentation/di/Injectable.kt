package queq.hospital.boardroomv2.presentation.di

/**
 * Marks a fragment that BoardRoomApplication injects when its activity creates it.
 */
interface Injectable
